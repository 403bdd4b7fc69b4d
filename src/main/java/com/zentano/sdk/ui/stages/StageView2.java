/*
 * Contract for a step screen: receive step data, show validation errors, and enable or disable the
 * next action.
 */
package com.zentano.sdk.ui.stages;

import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.verification.ValidationResult;

public interface StageView2 extends BaseView {

    void showStageData(StageData stageData);

    void showErrors(ValidationResult result);

    void setNextEnabled(boolean value);
}
