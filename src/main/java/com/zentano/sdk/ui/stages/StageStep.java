package com.zentano.sdk.ui.stages;

public class StageStep implements java.io.Serializable {
    public static boolean last;
    public boolean type;

    public StageStep(StageType a0) {
    }

    public StageStep(StageType a0, int a1) {
    }
}
