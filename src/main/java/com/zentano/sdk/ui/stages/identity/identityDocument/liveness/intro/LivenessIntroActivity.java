/*
 * Shows the liveness intro screen and moves on to the liveness check. Clicking the start button
 * asks the presenter for actions. When the actions arrive, the activity launches
 * LivenessCheckActivity with the step and stage data it was started with, then closes itself.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.LivenessCheckActivity;

import java.util.List;

public class LivenessIntroActivity extends BaseActivity implements IntroPresenter.IntroView {

	private SmartButton letsGoButton;

	private IntroPresenter presenter;

	/**
	 * The extra keys written here must match the keys read back in onActionsReady, or the step and
	 * stage data will arrive as null.
	 */
	public static Intent createIntent(Context context, RequestSource requestSource, StageStep step, StageData data)
	{
		Intent intent = new Intent(context, LivenessIntroActivity.class);
		intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
		intent.putExtra("KEY_STEP", step);
		intent.putExtra("KEY_DATA", data);
		return intent;
	}

	@Override
	protected void setupViews() {
		letsGoButton = findViewById(R.id.idntBtnLetsGo);
	}

	@Override
	protected int getTitleResId() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.zn__activity_intro_liveness;
	}

	@Override
	protected BasePresenter createPresenter() {
		presenter = new IntroPresenter();
		return presenter;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		getTracker().setStep("LIVENESS_WELCOME_STEP");

		// The listener is set again on every resume, replacing the previous one. Each click logs a
		// tracker event before asking the presenter for actions.
		ViewUtils.setOnClickListener(letsGoButton, view -> {
			getTracker().trackEvent(TrackerEvent.INTRO_CTA_BUTTON);
			presenter.onStartClicked();
		});
	}

	@Override
	protected void restoreState(Bundle data) {
		setBackButtonVisible(true);
	}

	@Override
	public void onActionsReady(List<LivenessActionType> types) {

		StageStep step = (StageStep) getIntent().getSerializableExtra("KEY_STEP");
		StageData stageData = (StageData) getIntent().getSerializableExtra("KEY_DATA");
		Intent intent = LivenessCheckActivity.createIntent(this, getRequestSource(), step, stageData, types);
		// FLAG_ACTIVITY_FORWARD_RESULT passes the check activity's result to whoever started this
		// intro. That is why this activity can finish straight away.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();

		// Called after startActivity and finish so the slide animation applies to this transition.
		overridePendingTransition(R.anim.zn__activity_enter_from_right, R.anim.zn__activity_exit_to_left);
	}

	@Override
	protected int getPrimaryColor() {
		return 0;
	}
}
