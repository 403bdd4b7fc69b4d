/*
 * Drives the verification screen: it obtains a Dossier of stages, keeps it as its only state, and
 * tells the view what to show. When no dossier comes from the state bundle, it checks availability
 * through RetryAvailabilityTask and then loads the dossier through StageDocumentsInteractor. Every
 * loaded dossier goes through setDossier, which updates the session document type and then calls
 * fillView. fillView either acts on a lone stage by its status or renders the whole stage list.
 * Clicking a refused stage re-requests it through RetryVerificationTask, and rejection errors
 * while loading go to the view's rejection screen.
 */
package com.zentano.sdk.ui.verification;

import android.os.Handler;

import com.zentano.sdk.VerificationMode;
import com.zentano.sdk.VerificationSession;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.FingerprintData;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.exceptions.VerificationRejectedException;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.model.enums.StageStatus;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.task.ReactiveTask;
import com.zentano.sdk.task.RetryAvailabilityTask;
import com.zentano.sdk.task.RetryVerificationTask;
import com.zentano.sdk.task.SendDossierStatusTask;
import com.zentano.sdk.task.StageDocumentsInteractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VerificationPresenter extends BasePresenter<VerificationPresenter.VerificationView> {

    /**
     * Last dossier received or read from the state bundle, and null until then; most methods below
     * dereference it, so they must only run after it is set.
     */
    private Dossier dossier;

    /**
     * Screen contract. This presenter calls setStepMessages with step 2 and a dossier's messages
     * after a load, with step 0 and null on a fresh start, and with step 3 and null on rejection.
     */
    public interface VerificationView extends BaseView {

        void showDossier(List<StageInfo> stageInfo, String title, boolean showErrors, boolean showCountryInfo);

        void showRejection(VerificationRejectedException exc);

        void showError(FingerprintData fingerprintData);

        void openStageDetails(StageInfo currentStage, int order, String identSequence);

        void setStep(int step);

        void setStepMessages(int step, HashMap<String, String> messages);

        void setStepErrors(int step, List<String> messages);

        void showRefused(ResubmitReason stage, boolean showCountryInfo);

        void openStage(Dossier currentDossier, StageInfo currentStage, int stageIndex, boolean isStepMode, String identSequence);

        void setRetryVisible(boolean visible);

        void showWaiting();

        void showIssueStages(List<StageInfo> stagesWithIssues);

        void hideLoading();

        void setContinueEnabled(boolean value);

        void showProgress();

        void showAccepted();
    }

    @Override
    public void saveState(StateBundle args) {
        super.saveState(args);
        // A non-null bundle may hold a dossier put there by restoreState; with no bundle, the step
        // 0 messages are cleared instead.
        if (args != null) {
            dossier = (Dossier) args.get("STATE_DOSSIER");
        } else {
            getView().setStepMessages(0, (HashMap<String, String>) null);
        }

        // Only a missing dossier starts the network path; a restored one is shown at once with no
        // new request.
        if (dossier == null) {
            fetchDossier();
        } else {
            fillView();
        }
    }

    @Override
    public void restoreState(StateBundle outState) {
        // Stores the dossier under the same key that saveState reads, so a recreated presenter can
        // skip fetching.
        outState.put("STATE_DOSSIER", dossier);
    }

    void onStageClicked(StageInfo stageInfo) {
        // Zero-based index passed as stageIndex; indexOf gives -1 if the stage is not in the
        // current list.
        int currentStageNumber = dossier.stages.indexOf(stageInfo);
        // Any status but REFUSED opens the stage in non-step mode; a refused stage goes through
        // loadStage, which fetches a fresh dossier before deciding.
        if (stageInfo.status != StageStatus.REFUSED) {
            getView().openStage(dossier, stageInfo, currentStageNumber, false, dossier.settings.identSequence);
        } else {
            loadStage(stageInfo);
        }
    }

    private void loadStage(final StageInfo stageInfo) {
        // On success the returned dossier replaces the stored one before anything is shown; the
        // lambda parameter shadows the field, hence the qualified this.
        executeWithCancel(new RetryVerificationTask(getView().getLocale(), stageInfo.stageType, getView().getRequestSource().mode),
                dossier -> {
                    getView().setStepMessages(2, dossier.getStepMessages());
                    VerificationPresenter.this.dossier = dossier;
                    // The stage is looked up again by type, because the clicked StageInfo belongs
                    // to the old dossier.
                    StageInfo targetStage = dossier.findStage(stageInfo.stageType);
                    // Stages not in DRAFT or CORRECTION go through the status switch in
                    // handleStageAction; an editable stage is opened directly.
                    if (targetStage.status != StageStatus.DRAFT && targetStage.status != StageStatus.CORRECTION) {
                        handleStageAction(VerificationPresenter.this.dossier, targetStage);
                    } else {
                        getView().openStage(VerificationPresenter.this.dossier, targetStage, VerificationPresenter.this.dossier.stages.indexOf(targetStage), false, dossier.settings.identSequence);

                        // After the stage opens, the list is re-rendered 300 ms later from the
                        // updated dossier; the no-argument Handler posts to the calling thread's
                        // looper.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> renderDossier(), 300);
                    }
                });
    }

    void openStage(StageInfo stage) {
        int stageNumber = dossier.stages.indexOf(stage);
        String identSequence = dossier.settings.identSequence;
        // order is one-based: the first stage (index 0) is passed as 1, and a stage not in the
        // list is passed as 0.
        getView().openStageDetails(stage, stageNumber + 1, identSequence);
    }


    private void fetchDossier() {

        // The availability result only toggles the retry control, which is shown when the result
        // is false; the dossier request and the status send run either way.
        executeWithCancel(new RetryAvailabilityTask(), (Boolean result) -> {
            getView().setRetryVisible(!result);
            requestDossier(false, true);
            sendDossierStatus();
        });
    }

    private void fillView() {
        Logger.log(this, "fillView");
        // With exactly one stage, that stage's status decides the screen; with zero or several
        // stages, the full list is shown.
        if (dossier.stages.size() == 1) {
            StageInfo stageInfo = dossier.stages.get(0);
            handleStageAction(dossier, stageInfo);
        } else {
            renderDossier();
        }
    }

    private void setDossier(Dossier dossier) {
        this.dossier = dossier;
        // The session document type is set before fillView runs, so it already matches this
        // dossier when a stage is opened.
        VerificationSession.getInstance().setDocumentType(dossier.settings.documentType);
        fillView();
    }

    private void sendDossierStatus() {
        SendDossierStatusTask statusTask = new SendDossierStatusTask();
        // The status task's result goes to showError, and its failures are dropped by the empty
        // callback.
        statusTask.execute(result -> getView().showError(result), exc -> {
        });
    }

    private void renderDossier() {

        boolean showCountryInfo;
        boolean allSubmitted = dossier.isAllSubmitted();

        // Here showCountryInfo holds settings.continueAllowed. Continue is enabled only when that
        // is true and every stage is submitted; for example, continueAllowed true with one
        // unsubmitted stage leaves it disabled.
        showCountryInfo = dossier.settings.continueAllowed;

        getView().setContinueEnabled(showCountryInfo && allSubmitted);
        // The errors flag is true when the dossier has any error; the country flag comes from
        // settings.showCountryInfo and is false when settings is null.
        getView().showDossier(dossier.stages, dossier.summary.title,
                !dossier.errors.isEmpty(), dossier.settings != null && dossier.settings.showCountryInfo);
    }

    private void showStepMessage(int descriptionStringId) {
        // The given id is used as the step number, with the dossier's whole error list.
        getView().setStepErrors(descriptionStringId, dossier.errors);
    }

    void proceedToStep(int step, boolean show) {
        if (show) {
            getView().showProgress();
        } else {
            getView().setStep(step);
        }
    }

    void applyDossier(Dossier dossierInfoDto) {
        // Step 2 messages are set from the new dossier before setDossier renders it.
        getView().setStepMessages(2, dossierInfoDto.getStepMessages());
        setDossier(dossierInfoDto);
    }

    void onRejected(VerificationRejectedException exc) {
        getView().setStepMessages(3, (HashMap<String, String>) null);
        getView().showRejection(exc);
    }

    void showStep(int descriptionStringId) {
        showStepMessage(descriptionStringId);
    }

    void refreshDossier() {
        requestDossier(true, true);
    }

    /**
     * In single-stage mode acts on the supplied stage depending on its status;
     * in any other mode the dossier is shown.
     *
     * @param dossier dossiers to be acted on.
     * @param stage   stage to be acted on.
     */
    public void handleStageAction(Dossier dossier, StageInfo stage) {
        // Only SINGLE_STAGE mode branches on status. For example, a PENDING stage with completed
        // true renders the list, and with completed false shows the waiting screen.
        if (getView().getRequestSource().mode == VerificationMode.SINGLE_STAGE) {
            int currentStageNumber = dossier.stages.indexOf(stage);
            switch (stage.status) {
                case CORRECTION:
                case DRAFT:
                case CURRENT_STAGE_NEEDED:
                    // Editable or required stages open in step mode (isStepMode true), unlike
                    // stages opened from a list click.
                    getView().openStage(dossier, stage, currentStageNumber, true, dossier.settings.identSequence);
                    break;
                case REFUSED:
                    getView().showRefused(stage.stageType, dossier.settings != null && dossier.settings.showCountryInfo);
                    break;
                case IN_PROGRESS:
                case PENDING:
                    if (stage.completed) {
                        renderDossier();
                    } else {
                        getView().showWaiting();
                    }
                    break;
                case ACCEPTED:
                    getView().showAccepted();
                    break;
                case LOCKED:
                case TO_BE_ASKED:
                case NEXT_REQUIRED:
                case DEFAULT:
                    renderDossier();
                    break;
            }
        } else {
            renderDossier();
        }
    }

    void showStagesWithIssues() {
        // Collects, in dossier order, each stage whose nextStages is non-null and non-empty; the
        // view gets an empty list when none match.
        List<StageInfo> stagesWithIssues = new ArrayList<>();
        for (StageInfo stageInfo : dossier.stages) {
            if (stageInfo.nextStages != null && !stageInfo.nextStages.isEmpty()) {
                stagesWithIssues.add(stageInfo);
            }
        }
        getView().showIssueStages(stagesWithIssues);
    }

    private void requestDossier(boolean ignoreLoadingState, boolean withDeviceData) {
        // A new interactor is built on each call from the view's locale, the session id and the
        // request mode, and it is registered through addSubscriptions before it runs.
        ReactiveTask taskCreator = new StageDocumentsInteractor(getView().getLocale(), getSessionId(),
                withDeviceData, getView().getRequestSource().mode);
        if (ignoreLoadingState) {
            // runs without the loading indicator
            addSubscriptions(taskCreator);
            // Success goes straight to setDossier. On failure, loading is hidden, a rejection goes
            // to the rejection screen, and any other error goes to errorHandler.handle with no
            // retry.
            taskCreator.execute((ReactiveTask.Callback2<Dossier>) this::setDossier, (ReactiveTask.Callback2<Throwable>) exc -> {
                getView().hideLoading();
                if (exc instanceof VerificationRejectedException) {
                    getView().setStepMessages(3, (HashMap<String, String>) null);
                    getView().showRejection((VerificationRejectedException) exc);
                } else {
                    errorHandler.handle(exc);
                }
            });
        } else {
            // Loading stays shown until either callback runs; a success also sends the dossier
            // status before storing the dossier.
            getView().setLoading(true);
            addSubscriptions(taskCreator);
            taskCreator.execute((ReactiveTask.Callback2<Dossier>) dossier -> {
                getView().setLoading(false);
                sendDossierStatus();
                setDossier(dossier);
            }, (ReactiveTask.Callback2<Throwable>) exc -> {
                getView().setLoading(false);
                if (exc instanceof VerificationRejectedException) {
                    getView().setStepMessages(3, (HashMap<String, String>) null);
                    getView().showRejection((VerificationRejectedException) exc);
                } else {
                    // Other errors offer a retry that repeats this call with the same flags, or
                    // else finish the screen.
                    errorHandler.handleWithRetry(exc,
                            () -> VerificationPresenter.this.requestDossier(ignoreLoadingState, withDeviceData),
                            () -> getView().finish());
                }
            });
        }
    }

    void finishIfSingleStage() {
        // Only a dossier with exactly one stage closes the screen here.
        if (dossier.stages.size() == 1) {
            getView().finish();
        }
    }
}
