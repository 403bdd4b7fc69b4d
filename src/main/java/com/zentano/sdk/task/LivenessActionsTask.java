package com.zentano.sdk.task;

import com.zentano.sdk.model.enums.LivenessActionType;
import java.util.ArrayList;

public class LivenessActionsTask {

    public LivenessActionsTask(ArrayList<LivenessActionType> a0) {
    }
}
