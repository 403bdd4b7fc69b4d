/*
 * Shows the update-required notice with a single close button that leaves verification through
 * ViewUtils.exitVerification, passing no extra data. newIntent puts the request source into the
 * intent under "KEY_REQUEST_SOURCE", and the screen runs without a presenter.
 */
package com.zentano.sdk.ui.verificationStatuses.updatesRequired;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartButton;

/** Tells the applicant that this version of the app must be updated before verifying. */
public class UpdatesRequiredActivity extends BaseActivity {

    private SmartButton closeButton;

    public static Intent newIntent(Context context, RequestSource source) {
        Intent intent = new Intent(context, UpdatesRequiredActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", source);
        return intent;
    }

    @Override
    protected int getTitleResId() {
        return R.string.zn__screen_title_updates_required;
    }

    @Override
    protected void setupViews() {
        closeButton = findViewById(R.id.idntBtnClose);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_updates_required;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; the screen only shows fixed content and the close button.
        return null;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Closing is the only action on this screen, and it passes null as the exit data.
        ViewUtils.setOnClickListener(closeButton, v -> ViewUtils.exitVerification(this, null));
    }
}
