/*
 * Shows a confirmation message that includes the email passed in the intent, and reports RESULT_OK
 * to whoever receives this activity's result.
 */
package com.zentano.sdk.ui.stages.corporate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartTextView;

public class CorporateAcceptedActivity extends BaseActivity {

    private SmartTextView messageView;

    /**
     * The email extra is read back in restoreState to fill the message.
     */
    public static Intent createIntent(Context context, RequestSource requestSource, String email) {
        Intent intent = new Intent(context, CorporateAcceptedActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", requestSource);
        intent.putExtra("KEY_EMAIL", email);
        return intent;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the screen only displays text.
        return null;
    }

    @Override
    protected void setupViews() {
        messageView = (SmartTextView) findViewById(R.id.idntAcceptedMessage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_corporate_accepted;
    }

    @Override
    protected int getPrimaryColor() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade-out exit whenever finish is called.
        overridePendingTransition(R.anim.zn__activity_no_animation,
                R.anim.zn__activity_exit_fade_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the tracker step on each resume.
        getTracker().setStep("CHECK_EMAIL");
    }

    @Override
    protected void restoreState(Bundle savedState) {
        setBackButtonVisible(true);
        String email = getIntent().getStringExtra("KEY_EMAIL");
        messageView.setFormattedText(R.string.zn__check_email_corporate_message_2, email);
        // RESULT_OK is set as soon as the screen is built, so leaving it by any route reports that
        // result.
        setResult(Activity.RESULT_OK);
    }
}
