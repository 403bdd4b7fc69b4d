/*
 * Carries six final fields set once by the constructor; metaData records where each field's value
 * came from, keyed by the field's api name.
 */
package com.zentano.sdk.model.requests;

import com.zentano.sdk.model.dao.StageDataDAO;
import com.zentano.sdk.model.dao.StageMetaDataDAO;

/** A stage's data submitted; desiredDecision is asked for by debug setups only. */
public class SubmitStageParams {
    public final String stageId;
    public final StageDataDAO data;
    public final String exp;
    public final StageMetaDataDAO metaData;
    public final String desiredDecision;
    public final String mode;

    /**
     * Arguments follow the field order; exp, desiredDecision and mode are passed through
     * unchanged, and nothing here checks any argument for null.
     */
    public SubmitStageParams(String stageId, StageDataDAO data, String exp, StageMetaDataDAO metaData, String desiredDecision, String mode) {
        this.stageId = stageId;
        this.data = data;
        this.exp = exp;
        this.metaData = metaData;
        this.desiredDecision = desiredDecision;
        this.mode = mode;
    }
}
