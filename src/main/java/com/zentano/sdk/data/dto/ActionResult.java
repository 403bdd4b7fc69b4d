package com.zentano.sdk.data.dto;

import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.model.enums.LivenessError;

public class ActionResult implements java.io.Serializable {
    public ActionType actionType;
    public boolean error;
    public boolean result;
    public boolean success;
    public int timeOffset;

    public ActionResult(LivenessActionType a0, boolean a1, Object a2) {
    }

    public ActionType getActionType() {
        return actionType;
    }

    public boolean getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public static Object setResult(boolean a0, LivenessError a1) {
        return null;
    }

    public static Object setTimeOffset(int a0) {
        return null;
    }
}
