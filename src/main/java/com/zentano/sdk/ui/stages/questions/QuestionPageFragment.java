/*
 * Abstract base for one questionnaire page. Subclasses supply the section, the answer field key
 * and the validation. This class loads the questions for the current locale, section and step page
 * in the background and hands them to the list adapter. Next does nothing until the page has
 * loaded; after that it validates the loaded answers and either submits the step with the stage
 * data or shows the errors. The loader is cancelled when the fragment is destroyed.
 */
package com.zentano.sdk.ui.stages.questions;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.CategorizationAnswers;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.UserDataSection;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.StageInteractor;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.verification.ValidationResult;

/**
 * One page (the step's page) of a questionnaire section: its question and answers from the
 * dictionary; Next checks the answers and completes the step.
 */
public abstract class QuestionPageFragment extends StageFragment {

    private RecyclerView list;
    private QuestionAdapter adapter;
    /**
     * Null until the loader delivers. The adapter receives this same object, and validate is later
     * given it.
     */
    private CategorizationAnswers page;
    private StageInteractor loader;

    protected abstract UserDataSection getSection();

    protected abstract ActionType.DocumentField getQuestionKey();

    protected abstract ValidationResult validate(CategorizationAnswers page);

    @Override
    protected void setupViews() {
        list = findView(R.id.idntQuestionList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // getQuestionKey is called during setupViews, before restoreState, so a subclass must be
        // able to return it without any restored state.
        adapter = new QuestionAdapter(list, getQuestionKey(), this);
        list.setAdapter(adapter);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        loader = new StageInteractor(getLocale(), getSection(), step.page);
        // No error callback is passed. page stays null until a success arrives, and until then
        // Next returns immediately.
        loader.execute(loaded -> {
            page = loaded;
            adapter.setQuestions(loaded);
        }, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_question_page;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onNextClicked() {
        // Guards against clicks that come before the questions have loaded.
        if (page == null) return;
        ValidationResult result = validate(page);
        if (result.isValid()) {
            stageListener.submitStep(step, stageData);
        } else {
            showErrors(result);
        }
    }

    @Override
    protected void onFieldSelected(ActionType field) {
    }

    @Override
    public void onDestroy() {
        // The loader is cancelled here because its success callback writes to this fragment's
        // adapter and field.
        if (loader != null) loader.cancel();
        super.onDestroy();
    }
}
