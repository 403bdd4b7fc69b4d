package com.zentano.sdk.ui.custom;

public interface CallbackHost {

    Object setTimerListener(Timer2 a0);
}
