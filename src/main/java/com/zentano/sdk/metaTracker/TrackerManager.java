/*
 * Holds one process-wide tracker chosen at initialization: a Mixpanel tracker when tracking is
 * enabled, otherwise a no-op one. Every Tracker call is forwarded to it unchanged.
 */
package com.zentano.sdk.metaTracker;

import android.content.Context;

import com.zentano.sdk.model.enums.FieldSource;

import java.util.HashMap;

public class TrackerManager implements Tracker {
    private Tracker tracker;
    /**
     * Set only by initialize. getInstance returns null until initialize has run, and each later
     * initialize replaces it.
     */
    private static TrackerManager instance;
    private TrackerManager(Context context, String userId, boolean isTrackerEnable){
        // When tracking is disabled, no Mixpanel instance is created and no stored tracking state
        // is cleared.
        if (!isTrackerEnable) {
            tracker = new NoOpTracker();
        } else {
            tracker = new MixpanelTracker(context, userId);
        }
    }
    /**
     * Calling this again builds a fresh tracker. When tracking is enabled, the new Mixpanel
     * tracker clears stored tracking state and re-identifies the user.
     */
    public static void initialize(Context context, String userId, boolean isTrackerEnable){
        instance = new TrackerManager(context, userId, isTrackerEnable);
    }
    public static TrackerManager getInstance(){
        return instance;
    }
    @Override
    public void countAttempt(String key) {
        tracker.countAttempt(key);
    }

    @Override
    public void setStep(String field){
        tracker.setStep(field);
    }

    @Override
    public void setUserProperties(HashMap<TrackerProperties, Object> data) {
        tracker.setUserProperties(data);
    }

    @Override
    public void flush(){
        tracker.flush();
    }

    @Override
    public void setStage(String stageName){
        tracker.setStage(stageName);
    }

    @Override
    public void startTimer(String stageName){
        tracker.startTimer(stageName);
    }

    @Override
    public void stopTimer(){
        tracker.stopTimer();
    }

    @Override
    public void putValue(String key, FieldSource fieldSource){
       tracker.putValue(key, fieldSource);
    }

    @Override
    public void trackEventWithProperties(TrackerEvent event, HashMap<TrackerProperties, Object> data){
        tracker.trackEventWithProperties(event, data);
    }

    @Override
    public void trackEvent(TrackerEvent event){
        tracker.trackEvent(event);
    }

    @Override
    public void trackError(Throwable throwable){
        tracker.trackError(throwable);
    }
}
