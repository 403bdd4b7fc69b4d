package com.zentano.sdk.ui.custom;

/** A field that reports when the user starts and stops working on it. */
public interface CallbackHost {
    void setFocusListener(Timer2 timer);
}
