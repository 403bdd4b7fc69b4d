/*
 * Serializable state of one verification stage. Its status, completion flag, attempt count,
 * reason, next stages, correction details, entries and errors are all public mutable fields.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.model.enums.StageStatus;

import java.io.Serializable;
import java.util.List;

public class StageInfo implements Serializable {

    public long timestamp;
    public StageStatus status;
    public boolean completed;
    public List<ResubmitReason> nextStages;
    public ResubmitReason stageType;
    public int attempts;
    public String reason;
    public CorrectionData2 details;
    public List<StageEntry> entries;
    public ChangeSet errors;
}
