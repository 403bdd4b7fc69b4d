package com.zentano.sdk.ui.stages;

public class StageStep {
    public static Object last;
    public Object type;

    public StageStep(StageType a0) {
    }

    public StageStep(StageType a0, int a1) {
    }
}
