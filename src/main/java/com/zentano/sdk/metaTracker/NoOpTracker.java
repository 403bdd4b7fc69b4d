/*
 * Implements every Tracker method with an empty body, so callers can track unconditionally when
 * tracking is off. It keeps no state and sends nothing. TrackerManager uses it in place of the
 * Mixpanel tracker when tracking is disabled.
 */
package com.zentano.sdk.metaTracker;

import com.zentano.sdk.model.enums.FieldSource;

import java.util.HashMap;

public class NoOpTracker implements Tracker{
    public NoOpTracker(){

    }

    @Override
    public void flush() {
    }

    @Override
    public void stopTimer() {
    }

    @Override
    public void startTimer(String stage){
    }

    @Override
    public void putValue(String key, FieldSource fieldSource){
    }

    @Override
    public void trackEventWithProperties(TrackerEvent eventName, HashMap<TrackerProperties, Object> data){
    }

    @Override
    public void trackEvent(TrackerEvent event){
    }

    @Override
    public void trackError(Throwable throwable){
    }

    @Override
    public void countAttempt(String key) {
    }

    @Override
    public void setStage(String stage){
    }

    @Override
    public void setStep(String field) {
    }

    @Override
    public void setUserProperties(HashMap<TrackerProperties, Object> data) {
    }
}
