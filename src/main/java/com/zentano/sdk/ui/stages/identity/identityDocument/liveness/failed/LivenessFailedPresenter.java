/*
 * Decides whether the failed-liveness screen offers a retry and lets the user skip with the stage
 * data. For a retry, it collects the actions that ended with an error and passes them through
 * ScenarioListTask to the view.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.failed;

import com.zentano.sdk.data.dto.ActionResult;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.task.ScenarioListTask;

import java.util.ArrayList;
import java.util.List;

public class LivenessFailedPresenter extends BasePresenter<LivenessFailedPresenter.LivenessFailedView> {

    private final StageData stepData;
    private final DocumentSession sessionData;


    public LivenessFailedPresenter(StageData stepData) {
        this.stepData = ViewUtils.copy(stepData);
        this.sessionData = ViewUtils.copy(stepData.identityDocument);
    }

    @Override
    public void saveState(StateBundle baseState) {
        super.saveState(baseState);
        // Expects scenarioResults to be non-null; with fewer than five saved attempts both retry
        // and skip show, and at five or more only the single skip button shows.
        getView().setButtonsVisible(sessionData.scenarioResults.size() < 5);
    }

    public void skip() {
        getView().returnResult(stepData);
    }

    public void retryScenario() {
        List<LivenessActionType> scenarioList = new ArrayList<>();
        // Only the latest attempt is read; actions whose error is null, including failed
        // placeholders, are not retried.
        List<ActionResult> actions = sessionData.scenarioResults.get(sessionData.scenarioResults.size() - 1).actions;
        for (ActionResult a : actions) {
            if (a.getError() != null) {
                scenarioList.add(a.getActionType());
            }
        }

        // Runs the task through executeWithCancel and gives the action list it yields to
        // retryLiveness.
        executeWithCancel(new ScenarioListTask(scenarioList), types -> getView().retryLiveness(types));
    }

    public interface LivenessFailedView extends BaseView {
        void setButtonsVisible(boolean isVisible);

        void retryLiveness(List<LivenessActionType> scenarioList);

        void returnResult(StageData data);
    }

}
