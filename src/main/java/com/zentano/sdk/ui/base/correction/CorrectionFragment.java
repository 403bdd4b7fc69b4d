/*
 * Stage screen that shows correction details carried in the stage info: a title, a comment title,
 * a comment, a list of items and paragraphs. newInstance packs the request source, stage info,
 * step and stage data into the arguments. restoreState later reads the stage info back and fills
 * the views found by setupViews, hiding each text view whose value is empty. The hosting activity
 * must implement StageView, because onAttach casts the context to it and the next button submits
 * through it. No presenter is created.
 */
package com.zentano.sdk.ui.base.correction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.CorrectionData2;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.imaging.SpacingDecorationFactory;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.StageView;

public class CorrectionFragment extends StageFragment {
    private SmartTextView titleView;
    private SmartTextView commentTitleView;
    private SmartTextView commentView;
    private RecyclerView itemList;
    private CorrectionParagraphList paragraphList;

    private StageView host;

    /**
     * The stage info stored under KEY_STAGE is read back by getColorRes and restoreState.
     */
    public static CorrectionFragment newInstance(RequestSource source, StageInfo stageInfo, StageStep step, StageData stageData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_REQUEST_SOURCE", source);
        bundle.putSerializable("KEY_STAGE", stageInfo);
        bundle.putSerializable("KEY_STEP", step);
        bundle.putSerializable("KEY_DATA", stageData);

        CorrectionFragment fragment = new CorrectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFieldSelected(ActionType actionType) {

    }

    @Override
    protected void onNextClicked() {
        // host is the activity captured in onAttach.
        host.submitStep(step, stageData);
    }

    @Override
    protected void setupViews() {
        titleView = (SmartTextView) findView(R.id.idntCorrectionFormTitle);
        commentTitleView = (SmartTextView) findView(R.id.idntCorrectionFormCommentTitle);
        commentView = (SmartTextView) findView(R.id.idntCorrectionFormComment);
        itemList = (RecyclerView) findView(R.id.idntCorrectionFormList);
        paragraphList = (CorrectionParagraphList) findView(R.id.idntCorrectionFormParagraph);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_correction;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement StageView.
        host = (StageView) context;
    }

    @Override
    protected int getColorRes() {
        // Relies on KEY_STAGE being present in the arguments, as newInstance puts it there.
        StageInfo stageInfo = (StageInfo) getArgumentsOrEmpty().getSerializable("KEY_STAGE");
        return SpacingDecorationFactory.resolveColorRes(stageInfo.stageType);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The content comes from the arguments with no loading step, so the progress indicator is
        // hidden straight away.
        setProgressVisible(false);

        StageInfo stageInfo = (StageInfo) getArgumentsOrEmpty().getSerializable("KEY_STAGE");
        CorrectionData2 correctionData = stageInfo.details;
        if (correctionData != null) {
            // TextUtils.isEmpty is true for both null and "", so either value hides the view with
            // GONE and frees its space.
            if (!TextUtils.isEmpty(correctionData.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(correctionData.title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(correctionData.commentTitle)) {
                commentTitleView.setVisibility(View.VISIBLE);
                commentTitleView.setText(correctionData.commentTitle);
            } else {
                commentTitleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(correctionData.comment)) {
                commentView.setVisibility(View.VISIBLE);
                commentView.setText(correctionData.comment);
            } else {
                commentView.setVisibility(View.GONE);
            }
            // When items is null, the list gets no adapter or layout manager and shows nothing.
            if (correctionData.items != null) {
                CorrectionAdapter correctionAdapter = new CorrectionAdapter(correctionData.items);
                itemList.setAdapter(correctionAdapter);
                itemList.setHasFixedSize(true);
                itemList.setLayoutManager(new LinearLayoutManager(getContext()));
                // Turning off nested scrolling keeps this list from running its own nested-scroll
                // handling.
                itemList.setNestedScrollingEnabled(false);
            }
            // Paragraphs are passed as they are, including null.
            paragraphList.setParagraphs(correctionData.paragraphs);
        }

        // The button label is set whether or not details exist.
        nextButton.setSmartText(R.string.zn__button_update_verification);
    }
}
