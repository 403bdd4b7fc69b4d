/*
 * Fragment base that forwards screen steps, events and focus timers to the Tracker owned by its
 * host activity. The tracker is fetched in onAttach, so every tracking call relies on the fragment
 * having been attached first.
 */
package com.zentano.sdk.tracking.fragment;

import android.content.Context;

import com.zentano.sdk.metaTracker.Tracker;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.metaTracker.TrackerProperties;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.presenter.BaseFragment2;
import com.zentano.sdk.ui.custom.CallbackHost;
import com.zentano.sdk.ui.custom.Timer2;

import java.util.HashMap;

public abstract class TrackedFragment extends BaseFragment2 {

    private Tracker tracker;

    public Tracker getTracker() {
        return tracker;
    }

    protected void trackScreen(String eventName){
        tracker.setStep(eventName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context !=null){
            // The cast requires the host context to be a BaseActivity; any other context throws
            // ClassCastException.
            tracker=((BaseActivity)context).getTracker();
        }
    }

    public void bindActions(CallbackHost host, final String timerName){
        if (host == null) return;

        // Binds focus to a named timer: the host's focus listener starts the tracker timer under
        // timerName and stops it when focus ends.
        host.setFocusListener(new Timer2() {
            @Override
            public void onTimerStopped() {
                tracker.stopTimer();
            }

            @Override
            public void onTimerStarted() {
                tracker.startTimer(timerName);
            }
        });
    }

    protected void trackEvent(TrackerEvent event){
        tracker.trackEvent(event);
    }

    protected void trackEventWithProperties(TrackerEvent event, HashMap<TrackerProperties,Object> properties){
        tracker.trackEventWithProperties(event,properties);
    }
}
