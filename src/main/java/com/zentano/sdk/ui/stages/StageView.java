/*
 * Contract through which step screens attach to the stage and submit their data.
 */
package com.zentano.sdk.ui.stages;

import android.util.Pair;

import com.zentano.sdk.dto.StageData;

public interface StageView {

    Pair<Integer, Integer> attachView(StageStep step);

    void submitStep(StageStep step, StageData data);
}
