package com.zentano.sdk.ui.custom;

public class Timer2 {

    public Object onClosed() {
        return null;
    }

    public Object onFocusGained() {
        return null;
    }

    public Object onFocusLost() {
        return null;
    }

    public Object onOpened() {
        return null;
    }

    public Object start() {
        return null;
    }

    public Object stop() {
        return null;
    }
}
