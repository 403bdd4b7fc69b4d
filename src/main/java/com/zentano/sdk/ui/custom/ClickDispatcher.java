package com.zentano.sdk.ui.custom;

import android.os.SystemClock;
import android.view.View;

/** A click listener that drops a second click within half a second of the first. */
public abstract class ClickDispatcher implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private long lastClick;

    protected abstract void onViewClicked(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) return;
        lastClick = now;
        onViewClicked(v);
    }
}
