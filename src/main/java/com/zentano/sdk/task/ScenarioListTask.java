package com.zentano.sdk.task;

import com.zentano.sdk.model.enums.LivenessActionType;
import java.util.List;

public class ScenarioListTask {

    public ScenarioListTask(List<LivenessActionType> a0) {
    }
}
