/*
 * Drives one verification stage on screen. It builds the step list once, moves the view from step
 * to step, and sends the collected data when the last step is passed. The list and the current
 * step are kept in fields and saved to a state bundle, so a recreated view carries on where it
 * was. Each transition goes through StepBuilder.findNextStep, which also adjusts the list. Once
 * the application is sent or a result arrives, the corrected fields are pushed to the view before
 * the result is shown.
 */
package com.zentano.sdk.ui.stages;

import android.util.Pair;

import com.zentano.sdk.dto.AddressDocumentInfo;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.IdentityDocumentInfo;
import com.zentano.sdk.dto.PersonName;
import com.zentano.sdk.dto.ResidenceInfo;
import com.zentano.sdk.data.dto.SelfieConfig;
import com.zentano.sdk.data.model.StageOptions;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.exceptions.VerificationRejectedException;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.FieldSource;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.task.SendApplicationTask;

import java.util.HashMap;
import java.util.List;

public class StepsPresenter extends BasePresenter<StepsPresenter.StepsView> implements StageView {
    private final StageInfo stage;
    private List<StageStep> steps;
    private Dossier verification;
    private String submitMethod;
    private StageStep currentStep;

    public StepsPresenter(Dossier dossier, ResubmitReason reason, String submitMethod) {
        verification = dossier;
        // The stage chosen by the resubmit reason is fixed for the presenter's lifetime.
        stage = dossier.findStage(reason);
        this.submitMethod = submitMethod;
    }

    /**
     * Collects what the view needs to mark corrections. When both an identity and an address
     * section exist, the address section's required-field map replaces the identity one. Each
     * value stays null when its section is absent.
     */
    private void applyCorrectionState(StageData stageData) {
        Country2 country = null;
        HashMap<ActionType.DocumentField, FieldSource> requiredFields = null;
        IdentityDocumentInfo data = null;
        PersonName name = null;
        DocumentSession documentSession = stageData.identityDocument;
        if (documentSession != null)
        {
            data = documentSession.documentType;
            name = documentSession.personalInfo.name;
            requiredFields = documentSession.getRequiredFields();
        }

        AddressDocumentInfo addressDocumentInfo = stageData.addressDocument;
        if (addressDocumentInfo != null) {
            requiredFields = addressDocumentInfo.getRequiredFields();
        }

        ResidenceInfo residence = stageData.residence;
        if (residence != null) {
            country = residence.country;
        }

        getView().showCorrections(requiredFields, country, name, data);
    }

    @Override
    public void saveState(StateBundle stateBundle) {
        super.saveState(stateBundle);
        if (stateBundle != null) {
            steps = (List<StageStep>) stateBundle.get("STATE_STEPS");
            currentStep = (StageStep) stateBundle.get("STATE_CURRENT_STEP");
        }

        // A null list means nothing was saved, so the steps are built from scratch. This needs the
        // per-locale document-type data from the request.
        if (steps == null) {
            executeWithCancel(new CountryRequest(getView().getLocale()), result -> {
                StageData buildStageData = StepBuilder.buildStageData(verification, stage);
                steps = StepBuilder.buildSteps(stage, buildStageData, verification, result);
                // A null current step makes findNextStep return the first step.
                currentStep = StepBuilder.findNextStep(steps, null, buildStageData, stage.status);
                // The first screen is shown with false, so it is not added to the back stack.
                getView().showStage(stage, currentStep, buildStageData, verification.selfieConfig, false);
            });
        }
    }

    @Override
    public void restoreState(StateBundle stateBundle) {
        // Stores the list and current step under the keys that saveState reads back.
        stateBundle.put("STATE_STEPS", steps);
        stateBundle.put("STATE_CURRENT_STEP", currentStep);
        super.restoreState(stateBundle);
    }

    public void handleVerificationResult(StageStep stagesStep, StageData stageData, boolean completed, Dossier dossier, VerificationRejectedException rejectedException) {
        // A completed result ends the stage. Otherwise the flow moves on as if the step had been
        // submitted.
        if (completed) {
            applyCorrectionState(stageData);
            getView().showVerificationResult(dossier, rejectedException);
        } else {
            submitStep(stagesStep, stageData);
        }
    }

    @Override
    public void submitStep(StageStep stagesStep, StageData stageData) {
        StageStep findNextStep = StepBuilder.findNextStep(steps, stagesStep, stageData, stage.status);
        // Null means the user has passed the last step, so the collected data is sent.
        if (findNextStep == null) {
            submitVerification(stageData);
            return;
        }
        currentStep = findNextStep;
        // The back-stack flag is false only when the screen being left is PHONE_CODE, so going
        // back skips the code screen.
        getView().showStage(stage, findNextStep, ViewUtils.normalize(stageData), verification.selfieConfig, stagesStep.type != StageType.PHONE_CODE);
    }

    private void submitVerification(StageData stageData) {
        executeWithErrorCallback(new SendApplicationTask(getView().getLocale(), stage.stageType, stageData, submitMethod, getView().getRequestSource()), result -> {
            applyCorrectionState(stageData);
            getView().showVerificationResult(result, null);
        },
        error -> {
            // A rejection is shown as a result with no dossier. Any other failure goes to the
            // error handler with a callback that resends the same data.
            if (error instanceof VerificationRejectedException) {
                getView().showVerificationResult(null, (VerificationRejectedException) error);
            } else {
                errorHandler.handle(error, () -> {
                    submitVerification(stageData);
                }, null);
            }
        });
    }

    // Progress in percent: weight of the steps before the given one and up to and including it.
    @Override
    public Pair<Integer, Integer> attachView(StageStep stagesStep) {
        // For example, weights 2, 3 and 5 with the second step passed give a total of 10, 5
        // through and 2 before, so the result is (20, 50). Integer division truncates the values.
        boolean searching = true;
        int totalWeight = 0;
        int weightThroughStep = 0;
        int weightBeforeStep = 0;
        for (int i = 0; i < steps.size(); i++) {
            totalWeight += steps.get(i).type.getWeight();
            if (searching) {
                weightThroughStep += steps.get(i).type.getWeight();
                // A step that is not in the list never stops the search. Both sums then reach the
                // total, and the result is (100, 100).
                if (steps.get(i).equals(stagesStep)) {
                    searching = false;
                } else {
                    weightBeforeStep += steps.get(i).type.getWeight();
                }
            }
        }
        // An empty list or all-zero weights gives (100, 100) and avoids dividing by zero.
        return totalWeight == 0 ? new Pair<>(100, 100) : new Pair<>((weightBeforeStep * 100) / totalWeight, (weightThroughStep * 100) / totalWeight);
    }

    public interface StepsView extends BaseView {
        void showStage(StageInfo stageInfo, StageStep stagesStep, StageData stageData, StageOptions selfieConfig, boolean addToBackStack);

        void showCorrections(HashMap<ActionType.DocumentField, FieldSource> hashMap, Country2 residenceCountry, PersonName personName, IdentityDocumentInfo identityDocumentInfo);

        void showVerificationResult(Dossier result, VerificationRejectedException rejectedException);
    }
}
