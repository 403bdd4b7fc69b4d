package com.zentano.sdk.model.requests;

import java.util.List;

public class RateStageParams {

    public RateStageParams(List<String> a0, float a1, String a2) {
    }
}
