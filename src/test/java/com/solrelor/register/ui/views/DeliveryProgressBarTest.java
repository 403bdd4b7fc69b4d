/*
 * Drives DeliveryProgressBar's timer with a TestScheduler that replaces both the io and
 * computation schedulers, so time moves only when the test advances it. The bar is hidden and
 * shown again before it is attached to a window. It then gets 160 ms of test time, and the looper
 * is run so posted ticks take effect.
 */
package com.solrelor.register.ui.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeliveryProgressBarTest {
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // The bar's timer is started on the io scheduler and ticks on the computation one.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        // Both handlers return the same clock, so one advanceTimeBy moves the timer's start and
        // its ticks together.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void resetClock() {
        // Restores the real schedulers so other tests are not left on the test clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void aBarShownBeforeItIsAttachedStepsOncePerFrame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeliveryProgressBar bar = new DeliveryProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // The change to GONE and back to VISIBLE happens while the bar has no window yet.
        bar.setVisibility(View.GONE);
        bar.setVisibility(View.VISIBLE);
        activity.setContentView(bar);

        // Ten frames of 16 ms.
        clock.advanceTimeBy(160, TimeUnit.MILLISECONDS);
        // Runs the main looper so ticks posted there update the progress.
        shadowOf(Looper.getMainLooper()).idle();
        // One step per 16 ms frame: 160 / 16 = 10.
        assertEquals(10, bar.getProgress());
    }
}
