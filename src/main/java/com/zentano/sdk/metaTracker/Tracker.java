/*
 * Defines the tracking operations shared by the Mixpanel tracker, the no-op tracker and the
 * manager that delegates to one of them. These cover events, errors, timers, per-field values and
 * attempt counts, stage and step, user properties and flushing.
 */
package com.zentano.sdk.metaTracker;

import com.zentano.sdk.model.enums.FieldSource;

import java.util.HashMap;

public interface Tracker {
    void trackEventWithProperties(TrackerEvent event, HashMap<TrackerProperties, Object> data);

    void trackEvent(TrackerEvent event);

    void startTimer(String stageName);

    void stopTimer();

    void putValue(String key, FieldSource fieldSource);

    void countAttempt(String key);

    void setStage(String newStage);

    void setStep(String step);

    void trackError(Throwable throwable);

    void setUserProperties(HashMap<TrackerProperties, Object> data);

    void flush();
}
