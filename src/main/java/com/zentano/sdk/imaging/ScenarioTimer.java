package com.zentano.sdk.imaging;

public class ScenarioTimer {

    public Object cancel() {
        return null;
    }

    public Object pause() {
        return null;
    }

    public Object resume() {
        return null;
    }

    public Object schedule(Runnable a0) {
        return null;
    }

    public Object schedule(Runnable a0, int a1) {
        return null;
    }
}
