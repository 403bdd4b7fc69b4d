package com.zentano.sdk.ui.custom;

/** Hears a field's time of use start and stop. */
public interface Timer2 {
    void onTimerStarted();

    void onTimerStopped();
}
