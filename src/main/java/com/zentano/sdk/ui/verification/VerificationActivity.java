/*
 * Shows the dossier loaded by the presenter as a list of stage buttons and carries out the
 * presenter's view callbacks. These cover opening a stage or corporate stage details, showing
 * messages, errors, refusals and rejection, and moving to the waiting or accepted screens. Stage
 * and resubmission screens run as children for a result, and their answer goes back to the
 * presenter as a rejection, a fresh dossier, or a refresh request. The screen ends either through
 * finishWithResult, which adds a verified flag, or through onFlowFinished, which forwards another
 * screen's extras as cancelled. Continue starts disabled and becomes enabled only when the
 * presenter says so.
 */
package com.zentano.sdk.ui.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.VerificationClient;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.FingerprintData;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.exceptions.VerificationRejectedException;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.SpacingDecorationFactory;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ResubmitReason;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.resubmit.ResubmitActivity;
import com.zentano.sdk.ui.stages.StageActivity;
import com.zentano.sdk.ui.stages.corporate.CorporateStageInfoActivity;
import com.zentano.sdk.ui.verificationStatuses.pending.VerificationPendingActivity;
import com.zentano.sdk.ui.verificationStatuses.success.VerificationSuccessActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The dossier overview, first screen of the flow: its stages with their status, each opening its
 * stage. The caller gets RESULT_VERIFIED when the dossier is accepted (or, with several stages,
 * when all are submitted and the applicant continues), and RESULT_CANCELED when the flow ends
 * otherwise.
 */
public class VerificationActivity extends BaseActivity implements VerificationPresenter.VerificationView {

    /**
     * Result code the caller receives when the dossier counts as verified. finishWithResult sets
     * the verified extra to true only for this code.
     */
    public static final int RESULT_VERIFIED = 2;
    /**
     * Request codes that let onActivityResult tell a stage screen apart from the resubmission
     * screen.
     */
    private static final int REQUEST_STAGE = 4101;
    private static final int REQUEST_RESUBMIT = 4102;

    private VerificationPresenter presenter;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout stageList;
    private Button continueButton;
    private Button retryButton;

    public static Intent createIntent(Context context, RequestSource requestSource) {
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
        return intent;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_verification;
    }

    @Override
    protected void setupViews() {
        titleView = findViewById(R.id.idntDossierTitle);
        messageView = findViewById(R.id.idntDossierMessage);
        stageList = findViewById(R.id.idntStageList);
        continueButton = findViewById(R.id.idntBtnContinue);
        retryButton = findViewById(R.id.idntBtnRetry);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_verification;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is kept in a field as well as returned, because clicks and child results
        // call it directly.
        return presenter = new VerificationPresenter();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Continue finishes as verified immediately. It stays disabled until setContinueEnabled
        // turns it on.
        ViewUtils.setOnClickListener(continueButton, v -> finishWithResult(RESULT_VERIFIED));
        ViewUtils.setOnClickListener(retryButton, v -> presenter.refreshDossier());
        continueButton.setEnabled(false);
    }

    private void finishWithResult(int resultCode) {
        Intent data = new Intent();
        // The extra is true only for RESULT_VERIFIED, so a RESULT_CANCELED from showWaiting
        // carries false.
        data.putExtra(VerificationClient.EXTRAS_RESULT_VERIFICATION, resultCode == RESULT_VERIFIED);
        setResult(resultCode, data);
        finish();
    }

    /** The flow was ended elsewhere: the caller gets the ending's extras, as not verified. */
    @Override
    protected void onFlowFinished(Intent intent) {
        Intent data = new Intent();
        // getExtras may return null, so extras are copied only when present. The result then
        // carries only what the ending screen supplied.
        if (intent.getExtras() != null) data.putExtras(intent.getExtras());
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Successful answers from both kinds of child share one path. A rejection takes priority
        // over a dossier, and when neither is present the dossier is fetched again.
        if ((requestCode == REQUEST_STAGE || requestCode == REQUEST_RESUBMIT) && resultCode == RESULT_OK) {
            // The corporate accepted screen answers OK with no data: the dossier is asked again.
            if (data == null) data = new Intent();
            VerificationRejectedException rejected = (VerificationRejectedException) data.getSerializableExtra("EXTRAS_DOSSIER_REJECTED");
            Dossier dossier = (Dossier) data.getSerializableExtra("EXTRAS_DOSSIER");
            if (rejected != null) {
                presenter.onRejected(rejected);
            } else if (dossier != null) {
                presenter.applyDossier(dossier);
            } else {
                presenter.refreshDossier();
            }
        } else if (requestCode == REQUEST_STAGE) {
            presenter.finishIfSingleStage();
        }
    }

    @Override
    public void showDossier(List<StageInfo> stages, String title, boolean showErrors, boolean showCountryInfo) {
        titleView.setText(title == null ? "" : title);
        // The rows are rebuilt from scratch on every call, so repeated calls do not duplicate
        // stages.
        stageList.removeAllViews();
        for (StageInfo stage : stages) {
            Button row = new Button(this);
            // The row text combines the stage type's display name with its status id, or an empty
            // status when none is set.
            row.setText(getString(R.string.zn__stage_row, getString(SpacingDecorationFactory.getNameRes(stage.stageType)),
                    stage.status == null ? "" : stage.status.id));
            // Each row captures its own stage, so a click reports exactly that stage to the
            // presenter.
            row.setOnClickListener(v -> presenter.onStageClicked(stage));
            stageList.addView(row);
        }
        // Only the visibility changes here. The message view keeps whatever text was set last.
        messageView.setVisibility(showErrors ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRejection(VerificationRejectedException exc) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(R.string.zn__verification_rejected);
        // A rejected dossier cannot be continued, so Continue is turned off.
        continueButton.setEnabled(false);
    }

    @Override
    public void showError(FingerprintData fingerprintData) {
        Logger.log(this, "device data sent");
    }

    @Override
    public void openStageDetails(StageInfo currentStage, int order, String identSequence) {
        startActivityForResult(CorporateStageInfoActivity.createIntent(this, order, currentStage, getRequestSource(), true, identSequence), REQUEST_STAGE);
    }

    @Override
    public void setStep(int step) {
        messageView.setText(getString(R.string.zn__dossier_step, step));
    }

    @Override
    public void setStepMessages(int step, HashMap<String, String> messages) {
        if (messages == null || messages.isEmpty()) return;
        StringBuilder text = new StringBuilder();
        // Messages are joined one per line in the map's iteration order, and the final newline is
        // trimmed. For example, "A" and "B" show as two lines in whichever order the HashMap
        // yields them.
        for (String message : messages.values()) text.append(message).append('\n');
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(text.toString().trim());
    }

    @Override
    public void setStepErrors(int step, List<String> messages) {
        if (messages == null || messages.isEmpty()) return;
        messageView.setVisibility(View.VISIBLE);
        // The errors replace any earlier message text rather than being added to it.
        messageView.setText(android.text.TextUtils.join("\n", messages));
    }

    @Override
    public void showRefused(ResubmitReason stage, boolean showCountryInfo) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.zn__stage_refused, getString(SpacingDecorationFactory.getNameRes(stage))));
        // After showing the refusal, this asks the presenter for the stages with issues.
        presenter.showStagesWithIssues();
    }

    @Override
    public void openStage(Dossier currentDossier, StageInfo currentStage, int stageIndex, boolean isStepMode, String identSequence) {
        // Corporate stages open their details screen numbered from 1, so index 0 is shown as 1.
        // Every other stage type opens the stage screen with the whole dossier.
        if (currentStage.stageType == ResubmitReason.CORPORATE) {
            openStageDetails(currentStage, stageIndex + 1, identSequence);
        } else {
            startActivityForResult(StageActivity.createIntent(this, currentDossier, currentStage.stageType, getRequestSource(), identSequence), REQUEST_STAGE);
        }
    }

    @Override
    public void setRetryVisible(boolean visible) {
        retryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWaiting() {
        // The pending screen is started before this one finishes with RESULT_CANCELED. The caller
        // is told the dossier is not verified while the applicant sees the pending status.
        startActivity(VerificationPendingActivity.newIntent(this, getRequestSource()));
        finishWithResult(RESULT_CANCELED);
    }

    @Override
    public void showIssueStages(List<StageInfo> stagesWithIssues) {
        // When there are no stages to fix, nothing opens and this screen stays as it is.
        if (!stagesWithIssues.isEmpty()) {
            startActivityForResult(ResubmitActivity.createIntent(this, getRequestSource(), stagesWithIssues), REQUEST_RESUBMIT);
        }
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void setContinueEnabled(boolean value) {
        continueButton.setEnabled(value);
    }

    @Override
    public void showProgress() {
        setLoading(true);
    }

    @Override
    public void showAccepted() {
        // The success screen is launched first, then this screen finishes as verified.
        startActivity(VerificationSuccessActivity.newIntent(this, getRequestSource()));
        finishWithResult(RESULT_VERIFIED);
    }
}
