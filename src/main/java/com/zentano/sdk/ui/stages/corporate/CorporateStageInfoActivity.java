/*
 * Stage info screen that submits a corporate application through CorporateSubmitPresenter. A tap
 * on submit is tracked and sent; a rejection is stored as this activity's result, while acceptance
 * moves on to CorporateAcceptedActivity, which inherits the result target.
 */
package com.zentano.sdk.ui.stages.corporate;

import android.app.Activity;
import android.content.Intent;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.Dossier;
import com.zentano.sdk.dto.StageInfo;
import com.zentano.sdk.exceptions.VerificationRejectedException;
import com.zentano.sdk.metaTracker.TrackerEvent;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.stages.info.StageInfoActivity;

public class CorporateStageInfoActivity extends StageInfoActivity implements CorporateSubmitPresenter.View2 {

    private CorporateSubmitPresenter submitPresenter;

    /**
     * The submit method extra is read back in createPresenter; this class reads none of the other
     * extras.
     */
    public static Intent createIntent(Activity activity, int number, StageInfo stageInfo, RequestSource requestSource, boolean animationEnabled, String submitMethod) {
        Intent intent = new Intent(activity, CorporateStageInfoActivity.class);
        intent.putExtra("KEY_STAGE", stageInfo);
        intent.putExtra("KEY_NUMBER", number);
        intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
        intent.putExtra("KEY_ANIMATION", animationEnabled);
        intent.putExtra("KEY_SUBMIT_METHOD", submitMethod);
        return intent;
    }

    @Override
    protected BasePresenter createPresenter() {
        String submitMethod = getIntent().getStringExtra("KEY_SUBMIT_METHOD");
        submitPresenter = new CorporateSubmitPresenter(getRequestSource(), submitMethod);
        return submitPresenter;
    }

    @Override
    protected void onSubmitClicked() {
        getTracker().trackEvent(TrackerEvent.SUBMIT_REQUEST);
        submitPresenter.submit();
    }

    @Override
    public void onAccepted(String email) {
        Intent intent = CorporateAcceptedActivity.createIntent(this, getRequestSource(), email);
        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the new screen, so
        // the caller receives the accepted screen's result after this one finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        // The slide transition is applied right after finish, so this screen exits to the left as
        // the new one enters from the right.
        overridePendingTransition(R.anim.zn__activity_enter_from_right,
                R.anim.zn__activity_exit_to_left);
    }

    @Override
    public void onVerificationResult(Dossier dossier, VerificationRejectedException rejectedException) {
        // One of dossier and rejectedException is null: the presenter passes the dossier on
        // success and the exception on rejection.
        Intent data = new Intent();
        data.putExtra("EXTRAS_DOSSIER", dossier);
        data.putExtra("EXTRAS_DOSSIER_REJECTED", rejectedException);
        setResult(Activity.RESULT_OK, data);
    }
}
