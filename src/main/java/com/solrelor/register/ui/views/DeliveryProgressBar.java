/*
 * A progress bar that loops its progress from 0 to 100 on a 16 ms timer while it is visible and
 * attached. The timer starts when the bar is attached while visible, or when it becomes visible
 * while attached. Detaching or hiding clears the timer through the shared CompositeDisposable. The
 * counter is never reset on stop, so a restarted timer continues from where the last one left off.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class DeliveryProgressBar extends ProgressBar {

    /**
     * About one tick per frame at 60 frames per second.
     */
    private static final long PERIOD_FOR_60FPS = 16; // ms

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Shared by every timer run; it is atomic because the map step runs off the main thread.
     */
    private final AtomicLong progressValueAtomicLong = new AtomicLong();

    public DeliveryProgressBar(Context context) {
        super(context);
    }

    public DeliveryProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeliveryProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DeliveryProgressBar(Context context,
                               AttributeSet attrs,
                               int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (getVisibility() == VISIBLE) {
            startProgress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing disposes every running timer, so no ticks reach a detached view.
        compositeDisposable.clear();

        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        // Compares with the current visibility before super updates it. Only a real change to
        // visible starts a timer, and only while attached (onAttachedToWindow starts it
        // otherwise); only a change away from visible stops it.
        if (visibility == VISIBLE && getVisibility() != VISIBLE && isAttachedToWindow()) {
            startProgress();
        } else if (visibility != VISIBLE && getVisibility() == VISIBLE) {
            compositeDisposable.clear();
        }

        super.setVisibility(visibility);
    }

    private void startProgress() {
        compositeDisposable.add(Observable.interval(PERIOD_FOR_60FPS, TimeUnit.MILLISECONDS)
                .map(tick -> {

                    // At 100 the counter resets to 0; otherwise it steps up by one. Starting from
                    // 0, the ticks give 1, 2, … 100, then 0, so one sweep takes 101 ticks, about
                    // 1.6 s.
                    if (!progressValueAtomicLong.compareAndSet(100L, 0)) {
                        progressValueAtomicLong.set(progressValueAtomicLong.incrementAndGet());
                    }

                    return progressValueAtomicLong.intValue();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setProgress));
    }
}
