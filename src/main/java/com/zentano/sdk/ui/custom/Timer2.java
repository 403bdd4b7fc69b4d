package com.zentano.sdk.ui.custom;

/**
 * Hears a field's time of use start and stop. A field starts it when it gains focus or opens its
 * list, and stops it when it loses focus or closes.
 */
public interface Timer2 {
    void onTimerStarted();

    void onTimerStopped();

    default void start() {
        onTimerStarted();
    }

    default void stop() {
        onTimerStopped();
    }

    default void onFocusGained() {
        onTimerStarted();
    }

    default void onFocusLost() {
        onTimerStopped();
    }

    default void onOpened() {
        onTimerStarted();
    }

    default void onClosed() {
        onTimerStopped();
    }
}
