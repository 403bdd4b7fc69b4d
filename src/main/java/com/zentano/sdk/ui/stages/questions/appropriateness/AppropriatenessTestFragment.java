/*
 * Fills in the questionnaire page base for the appropriateness test: the section to load, the
 * answer field key given to the adapter, and validation through ProfileFieldMapper's
 * appropriateness builder. newInstance puts the request source, step and stage data into the
 * fragment arguments under "KEY_REQUEST_SOURCE", "KEY_STEP" and "KEY_DATA".
 */
package com.zentano.sdk.ui.stages.questions.appropriateness;

import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.CategorizationAnswers;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.UserDataSection;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.ui.stages.questions.QuestionPageFragment;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

/** A page of the appropriateness test. */
public class AppropriatenessTestFragment extends QuestionPageFragment {

    public static AppropriatenessTestFragment newInstance(RequestSource requestSource, StageStep step, StageData data) {
        // The values go into an arguments Bundle rather than fields, so they survive when the
        // system recreates the fragment.
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        AppropriatenessTestFragment fragment = new AppropriatenessTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UserDataSection getSection() {
        return UserDataSection.APPROPRIATENESS_TEST;
    }

    @Override
    protected ActionType.DocumentField getQuestionKey() {
        return ActionType.DocumentField.APPROPRIATENESS_ANSWER;
    }

    @Override
    protected ValidationResult validate(CategorizationAnswers page) {
        // The loaded page is validated as one unit. The base class uses the result to decide
        // whether the step is submitted or errors are shown.
        return ProfileFieldMapper.buildAppropriatenessFields(page, false);
    }

    @Override
    protected int getColorRes() {
        // Returns the test's screen title string resource.
        return R.string.zn__screen_title_appropriateness_test;
    }
}
