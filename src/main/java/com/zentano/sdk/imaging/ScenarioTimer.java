package com.zentano.sdk.imaging;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs one task after a delay on the main thread. Pausing keeps the time left; resuming runs the
 * task after that time. A new schedule replaces the pending one.
 */
public class ScenarioTimer {
    private static final long DEFAULT_DELAY_MS = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private long dueAt;
    private long remaining = -1;

    public void schedule(Runnable task) {
        schedule(task, DEFAULT_DELAY_MS);
    }

    public void schedule(Runnable task, long delayMs) {
        cancel();
        this.task = task;
        dueAt = SystemClock.uptimeMillis() + delayMs;
        handler.postAtTime(this::fire, dueAt);
    }

    private void fire() {
        Runnable run = task;
        task = null;
        if (run != null) run.run();
    }

    public void pause() {
        if (task == null) return;
        remaining = Math.max(0, dueAt - SystemClock.uptimeMillis());
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        if (task == null || remaining < 0) return;
        dueAt = SystemClock.uptimeMillis() + remaining;
        remaining = -1;
        handler.postAtTime(this::fire, dueAt);
    }

    public void cancel() {
        task = null;
        remaining = -1;
        handler.removeCallbacksAndMessages(null);
    }
}
