/*
 * Abstract base for a stage introduction screen. restoreState reads the stage and its number from
 * the intent, fills in the title and description, and routes the submit button to onSubmitClicked,
 * which each subclass implements. stageInfo is protected so the subclass can use the stage when it
 * submits.
 */
package com.zentano.sdk.ui.stages.info;

import android.os.Bundle;
import android.widget.TextView;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.ui.custom.SmartButton;

/**
 * Tells what a stage (given under "KEY_STAGE", numbered "KEY_NUMBER") is about, with a button
 * that submits it; the subclass decides what submitting does.
 */
public abstract class StageInfoActivity extends BaseActivity {

    /**
     * Set in restoreState. It is null when the intent carries no stage, and subclasses must allow
     * for that in onSubmitClicked.
     */
    protected StageInfo stageInfo;
    private TextView titleView;
    private TextView descriptionView;
    private SmartButton submitButton;

    protected abstract void onSubmitClicked();

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_stage_info;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_stage_info;
    }

    @Override
    protected void setupViews() {
        titleView = findViewById(R.id.idntStageInfoTitle);
        descriptionView = findViewById(R.id.idntStageInfoDescription);
        submitButton = findViewById(R.id.idntBtnSubmit);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setBackButtonVisible(true);
        stageInfo = (StageInfo) getIntent().getSerializableExtra("KEY_STAGE");
        // A missing number is shown as 0 in the title.
        int number = getIntent().getIntExtra("KEY_NUMBER", 0);
        // Without a stage, the title is still formatted, using an empty name.
        titleView.setText(getString(R.string.zn__stage_info_title, number, stageInfo == null ? "" : stageInfo.stageType.apiName));
        // The description is empty both when there is no stage and when the stage gives no reason.
        descriptionView.setText(stageInfo != null && stageInfo.reason != null ? stageInfo.reason : "");
        ViewUtils.setOnClickListener(submitButton, v -> onSubmitClicked());
    }
}
