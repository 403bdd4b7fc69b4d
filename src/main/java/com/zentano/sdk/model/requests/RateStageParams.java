package com.zentano.sdk.model.requests;

import java.util.List;

/** Feedback on stages: a rating and a comment. */
public class RateStageParams {
    public final List<String> stages;
    public final float rating;
    public final String comment;

    public RateStageParams(List<String> stages, float rating, String comment) {
        this.stages = stages;
        this.rating = rating;
        this.comment = comment;
    }
}
