/*
 * Shows the declaration stage, where an agree/disagree button bar replaces the shared next button.
 * Each tap on the bar is tracked and passed to DeclarationPresenter. Agreeing makes the presenter
 * call back showDeclarationDialog, and only that dialog's positive button makes the presenter
 * record acceptance and pass the stage data on. Disagreeing on the bar makes the presenter finish
 * the view. Listeners are attached in onResume, so the buttons found in setupViews must exist by
 * then.
 */
package com.zentano.sdk.ui.stages.declaration;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dialog.MessageDialogFragment;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;

public class DeclarationFragment extends StageFragment implements DeclarationPresenter.DeclarationView {


    private DeclarationPresenter presenter;
    private ViewGroup buttonBar;
    private SmartButton agreeButton;
    private SmartButton disagreeButton;

    /**
     * Packs the request source, step and stage data as Serializable arguments under the same keys
     * that EmploymentFragment and SocialProfilesFragment use.
     */
    public static DeclarationFragment newInstance(RequestSource requestSource, StageStep step, StageData data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        DeclarationFragment fragment = new DeclarationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showDeclarationDialog() {

        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setTitle(R.string.zn__declaration_dialog_title);
        fragment.setMessage(R.string.zn__declaration_dialog_message);
        // Disagreeing inside the dialog is only tracked and nothing reaches the presenter, so the
        // declaration stays unaccepted.
        fragment.setNegativeButton(R.string.zn__button_disagree, (dialog, which) -> {
            trackEvent(TrackerEvent.DECLARATION_REVIEW_CANCEL_EVENT);
        });
        // This is the only path that marks the declaration accepted and hands the stage data on;
        // the confirm runs before the event is tracked.
        fragment.setPositiveButton(R.string.zn__button_agree, (dialog, which) -> {
            presenter.confirmDeclaration();
            trackEvent(TrackerEvent.DECLARATION_REVIEW_AGREE_EVENT);
        });
        showDialog(fragment);
    }

    /**
     * The shared next button is hidden in restoreState, so the stage moves on only through the
     * agree dialog.
     */
    @Override
    protected void onNextClicked() {
        //ignore this
    }

    @Override
    protected void onFieldSelected(ActionType type) {
        //ignore this
    }

    @Override
    protected void setupViews() {
        buttonBar = findView(R.id.idntButtonBar);
        agreeButton = findView(R.id.idntBtnAgree);
        disagreeButton = findView(R.id.idntBtnDisagree);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_declaration;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("DECLARATION_TEXT_STEP");
        // Set on every resume, after setupViews has found the buttons; each tap is tracked before
        // the presenter reacts.
        agreeButton.setOnClickListener(v -> {
            trackEvent(TrackerEvent.DECLARATION_AGREE_EVENT);
            presenter.onAgreeClicked();
        });
        disagreeButton.setOnClickListener(v -> {
            trackEvent(TrackerEvent.DECLARATION_DISAGREE_EVENT);
            presenter.onDisagreeClicked();
        });
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_declaration;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A typed reference is kept so the click handlers and the dialog can call
        // DeclarationPresenter methods directly.
        presenter = new DeclarationPresenter(stageData);
        return presenter;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Shows the agree/disagree bar, hides the shared next button and then clears the
        // fragment's reference to it.
        buttonBar.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        nextButton = null;
    }


}
