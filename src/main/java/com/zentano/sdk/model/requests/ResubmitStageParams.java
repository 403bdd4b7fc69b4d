package com.zentano.sdk.model.requests;

public class ResubmitStageParams {

    public ResubmitStageParams(String a0, String a1) {
    }
}
