package com.zentano.sdk.data.dto;

import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.model.enums.LivenessError;

import java.io.Serializable;

/** One liveness action and its outcome: done or failed with an error, and when (ms from start). */
public class ActionResult implements Serializable {
    private final LivenessActionType actionType;
    private boolean success;
    private LivenessError error;
    private long timeOffset;

    public ActionResult(LivenessActionType actionType, boolean success, LivenessError error) {
        this.actionType = actionType;
        this.success = success;
        this.error = error;
    }

    public LivenessActionType getActionType() {
        return actionType;
    }

    public boolean isSuccess() {
        return success;
    }

    public LivenessError getError() {
        return error;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setResult(boolean success, LivenessError error) {
        this.success = success;
        this.error = error;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }
}
