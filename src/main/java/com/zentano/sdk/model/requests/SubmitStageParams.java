package com.zentano.sdk.model.requests;

import com.zentano.sdk.model.dao.StageDataDAO;
import com.zentano.sdk.model.dao.StageMetaDataDAO;

public class SubmitStageParams {

    public SubmitStageParams(String a0, StageDataDAO a1, String a2, StageMetaDataDAO a3, String a4, String a5) {
    }
}
