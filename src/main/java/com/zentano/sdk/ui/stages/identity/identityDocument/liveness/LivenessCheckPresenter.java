/*
 * Runs a liveness check as a chain of face scenarios: it centres the face, photographs it, then
 * walks the action list through ScenarioFactory, recording one ActionResult per action and
 * stopping early on two consecutive passes or two consecutive failures. Scenario callbacks return
 * through onSuccess and onError into handleScenarioResult, which records the outcome and then
 * re-centres, advances or submits. The photo upload and the final result can finish in either
 * order, so photoData and pendingResult form a handshake and saveResult runs once both exist. A 10
 * ms timer feeds per-action and total times; onPause and stopScenario cancel it and resumeScenario
 * restarts it.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

import com.zentano.sdk.VerificationSession;
import com.zentano.sdk.data.dto.ActionResult;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.dto.DocumentSession;
import com.zentano.sdk.data.dto.ScenarioResult;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.ScenarioTimer;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.LivenessActionType;
import com.zentano.sdk.model.enums.LivenessError;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.ImageData;
import com.zentano.sdk.task.ImageUploadTask;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.errors.ScenarioException;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn.CenterFaceScenario;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn.LivenessScenario;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.turn.ScenarioFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class LivenessCheckPresenter extends BasePresenter<LivenessCheckView> implements LivenessCallback {

    /**
     * Copies of the incoming stage and its identity document; saveResult appends to the session
     * copy and writes it back into stepData before giving stepData to the view.
     */
    private final StageData stepData;
    private DocumentSession sessionData;
    private LivenessScenario currentScenario;
    private DocumentAttachment photoData;
    /**
     * Holds a result that finished before the photo id arrived; uploadPhoto's callback saves it
     * once the id comes back.
     */
    private ScenarioResult pendingResult;

    /**
     * Shared cursor over the requested actions: nextIndex() of 0 means no action has started yet,
     * and each startNextScenario consumes one element.
     */
    private ListIterator<LivenessActionType> remainingActions;
    /**
     * One entry per started action; the last entry belongs to the running action and is
     * overwritten when that action reports.
     */
    private List<ActionResult> scenarioResults;
    private ScenarioTimer timer = new ScenarioTimer();
    /**
     * Milliseconds spent in the current action, reset by startNextScenario; elapsedTime is never
     * reset and becomes the result's total timeOffset.
     */
    private int timeOffset;
    private int elapsedTime;

    /**
     * A null or empty action list ends the screen at once; otherwise the iterator starts before
     * the first action.
     */
    public LivenessCheckPresenter(StageData stepData, List<LivenessActionType> scenarioList) {
        this.stepData = ViewUtils.copy(stepData);
        this.sessionData = ViewUtils.copy(stepData.identityDocument);
        this.scenarioResults = new ArrayList<>();
        if (scenarioList!= null && !scenarioList.isEmpty()) {
            remainingActions = scenarioList.listIterator();
        } else getView().finish();
    }

    /**
     * Uses the uploaded image id as the local path of a single attachment and starts an
     * ImageUploadTask on it.
     */
    private void sendPhoto(String id) {
        DocumentAttachment data = new DocumentAttachment();
        data.localPath = id;

        ImageUploadTask task = new ImageUploadTask(Collections.singletonList(data));
        task.reload();
    }

    private void submitResult() {
        ScenarioResult result = new ScenarioResult();
        result.actions = scenarioResults;
        result.timeOffset = elapsedTime;

        // The photo id may not have arrived yet, so the result is held until uploadPhoto's
        // callback can finish the save.
        if (photoData == null) {
            pendingResult = result;
            return;
        }
        saveResult(result, photoData.id);
    }

    private void startScenario() {
        // When recognition is skipped, no scenario or timer runs: every action is recorded as
        // passed and a single photo is taken.
        if (VerificationSession.getInstance().isSkipRecognition()) {
            startCapture();
        } else {
            currentScenario = new CenterFaceScenario(getView(), this, true, null);
            currentScenario.start();
            startTimer();
        }
    }

    private void startCapture() {
        // Replaces any partial results and marks each action still left in the iterator as passed
        // with no error, so saveResult sees two passes whenever two or more actions remain.
        scenarioResults = new ArrayList<>();
        while (remainingActions.hasNext()) {
            LivenessActionType action = remainingActions.next();
            scenarioResults.add(new ActionResult(action, true, null));
        }
        getView().takePicture((data, camera) -> new ImageData(data, VerificationSession.getInstance().getDocumentType())
                .execute(id -> {
                    photoData = new DocumentAttachment();
                    photoData.id = id;
                    submitResult();
                }, null));
    }

    // Ticks every 10 ms, counting the time of the current action and the total time.
    private void startTimer() {
        timer.schedule(() -> {
            // Each tick schedules the next one before counting, so time keeps accumulating until
            // timer.cancel() runs in onPause or stopScenario.
            startTimer();
            timeOffset += 10;
            elapsedTime += 10;
        }, 10L);
    }

    @Override
    public void onSuccess(LivenessFace face) {
        Logger.log(this, "Scenario success: " + currentScenario.getActionType());
        handleScenarioResult(true, null, face);
    }

    @Override
    public void onError(Throwable error, LivenessFace face) {
        Logger.log(this, "Scenario failed: " + currentScenario.getActionType());
        // Only a ScenarioException carries a reason; any other error is just logged and does not
        // advance the flow.
        if (error instanceof ScenarioException) {
            handleScenarioResult(false, ((ScenarioException) error).getReason(), face);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentScenario != null) currentScenario.stop();
        timer.cancel();
    }

    public void cancelAndFinish() {
        stopScenario();
        getView().finish();
    }

    public void resumeScenario() {
        // No scenario yet means the check never began, so it starts from centring; otherwise the
        // interrupted scenario and the timer restart.
        if (currentScenario == null) startScenario();
        else {
            currentScenario.start();
            startTimer();
        }
    }

    public void stopScenario() {
        LivenessScenario l = currentScenario;
        if (l != null) {
            l.stop();
        }
        timer.cancel();
    }

    private void handleScenarioResult(boolean success, LivenessError error, LivenessFace face) {
        // A centring scenario reports either before the first action (nextIndex 0) or after a
        // re-centre that followed TRACKING_LOST or WRONG_ACTION.
        if (currentScenario instanceof CenterFaceScenario) {
            if (remainingActions.nextIndex() == 0) {
                // Only the first centring takes the face photo; its callback starts the upload and
                // then the first action.
                getView().takePicture((data, camera) -> {
                    uploadPhoto(data);
                    startNextScenario(face, currentScenario.getActionType());
                });
            } else {
                startNextScenario(face, currentScenario.getActionType());
            }

        } else {
            // Overwrites the placeholder added by startNextScenario with the real outcome and the
            // time spent on this action.
            scenarioResults.get(scenarioResults.size() - 1).setResult(success, error);
            scenarioResults.get(scenarioResults.size() - 1).setTimeOffset(timeOffset);

            boolean hasTwoFails = LivenessScenarioUtils.hasTwoMatchingItemsIterated(scenarioResults, false);
            boolean hasTwoSuccess = LivenessScenarioUtils.hasTwoMatchingItemsIterated(scenarioResults, true);

            // Example: pass, fail, fail stops here on two consecutive fails, while pass, fail,
            // pass keeps going if actions remain; OUT_OF_FOREGROUND ends the check at once.
            boolean finished = error == LivenessError.OUT_OF_FOREGROUND | hasTwoFails || hasTwoSuccess;

            if (!remainingActions.hasNext() || finished) {
                submitResult();
            } else {
                // After TRACKING_LOST or WRONG_ACTION the face is centred again; the failed action
                // is not repeated, because the re-centre's success moves on to the next iterator
                // element.
                if (error != LivenessError.TRACKING_LOST && error != LivenessError.WRONG_ACTION) {
                    startNextScenario(face, currentScenario.getActionType());
                } else {
                    currentScenario = new CenterFaceScenario(
                            getView(),
                            this,
                            false,
                            null);
                    currentScenario.start();
                }
            }
        }
    }

    private void startNextScenario(LivenessFace face, LivenessActionType prevScenario) {
        // Callers have already checked remainingActions.hasNext(); timeOffset restarts so that
        // each action is timed on its own.
        timeOffset = 0;
        currentScenario = ScenarioFactory.create(remainingActions.next(), getView(),
                this, face, prevScenario);
        currentScenario.start();
        Logger.log(this, "Start Next scenario: " + currentScenario.getActionType());
        // A placeholder marked failed with no error stays here until the action reports and
        // handleScenarioResult overwrites this last entry.
        scenarioResults.add(new ActionResult(currentScenario.getActionType(), false, null));
    }

    public void uploadPhoto(byte[] data) {
        new ImageData(data, VerificationSession.getInstance().getDocumentType())
                .execute(id -> {
                    photoData = new DocumentAttachment();
                    photoData.id = id;
                    // If submitResult already ran, its held result is cleared and saved now with
                    // this id.
                    if (pendingResult != null) {
                        ScenarioResult result = pendingResult;
                        pendingResult = null;
                        saveResult(result, id);
                    }
                }, null);
    }

    public void saveResult(ScenarioResult result, String photoId) {
        // Each saved attempt appends one ScenarioResult; LivenessFailedPresenter reads the size of
        // this list to decide whether a retry is offered.
        if (sessionData.scenarioResults == null) {
            sessionData.scenarioResults = new ArrayList<>();
        }

        sessionData.scenarioResults.add(result);

        DocumentAttachment data = new DocumentAttachment();
        data.localPath = photoId;
        sessionData.photo = data;

        stepData.identityDocument = sessionData;

        sendPhoto(photoId);

        // Any two passing actions count as success, consecutive or not: pass, fail, pass leads to
        // showResult, while a single pass leads to showFailure.
        if (LivenessScenarioUtils.hasTwoMatchingItems(result.actions, true)) {
            getView().showResult(stepData);
        } else getView().showFailure(stepData);
    }

}
