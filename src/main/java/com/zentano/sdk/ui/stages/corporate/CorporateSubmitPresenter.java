/*
 * Sends a corporate application and reports the outcome to its View2. A rejection is returned to
 * the view as a result, while other errors go to the shared error handler with a retry.
 */
package com.zentano.sdk.ui.stages.corporate;

import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.api.dto.StageExtras;
import com.zentano.sdk.exceptions.VerificationRejectedException;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.mvp.presenter.BaseView;
import com.zentano.sdk.task.SendApplicationTask;

public class CorporateSubmitPresenter extends BasePresenter<CorporateSubmitPresenter.View2> {

    private final RequestSource requestSource;
    private final String submitMethod;

    public CorporateSubmitPresenter(RequestSource requestSource, String submitMethod) {
        this.requestSource = requestSource;
        this.submitMethod = submitMethod;
    }

    private void sendRequest() {
        // The request carries an empty StageData with empty extras, and the rest comes from the
        // CORPORATE reason, the submit method and the request source.
        StageData stageData = new StageData();
        stageData.extras = new StageExtras();
        SendApplicationTask task = new SendApplicationTask(getView().getLocale(), ResubmitReason.CORPORATE, stageData, submitMethod, requestSource);
        // On success the view gets the dossier first, then the applicant's email for the accepted
        // screen.
        executeWithErrorCallback(task, dossier -> {
                    getView().onVerificationResult(dossier, null);
                    getView().onAccepted(dossier.applicant.email);
                },
                e -> {
                    // A rejection goes to the view without a dossier; other errors go to
                    // errorHandler with sendRequest as the retry action, which builds a fresh
                    // task.
                    if (e instanceof VerificationRejectedException) {
                        getView().onVerificationResult(null, (VerificationRejectedException) e);
                    } else {
                        errorHandler.handle(e, this::sendRequest, null);
                    }
                });
    }

    public void submit() {
        sendRequest();
    }

    public interface View2 extends BaseView {

        void onVerificationResult(Dossier dossier, VerificationRejectedException rejectedException);

        void onAccepted(String email);
    }
}
