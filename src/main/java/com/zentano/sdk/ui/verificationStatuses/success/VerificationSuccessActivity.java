/*
 * Shows the verification-success layout with a continue button; the RequestSource given to
 * newIntent travels as the KEY_REQUEST_SOURCE extra. The screen creates its own
 * VerificationSuccessPresenter, keeps a reference to it, and on each resume wires the button to
 * presenter.close(), which finishes the screen. The title and primary colour resources are 0, and
 * the back button is shown.
 */
package com.zentano.sdk.ui.verificationStatuses.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartButton;

public class VerificationSuccessActivity extends BaseActivity implements VerificationSuccessPresenter.SuccessView2 {

    public static Intent newIntent(Context context, RequestSource source) {
        Intent intent = new Intent(context, VerificationSuccessActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", source);
        return intent;
    }

    private VerificationSuccessPresenter presenter;
    private SmartButton continueButton;

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void setupViews() {
        continueButton = findViewById(R.id.idntBtnContinue);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_verification_success;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The reference is kept so the button listener can call close on it.
        presenter = new VerificationSuccessPresenter();
        return presenter;
    }

    @Override
    protected int getPrimaryColor() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continue only calls close, which finishes this activity.
        ViewUtils.setClickListener(continueButton, v -> presenter.close());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setBackButtonVisible(true);
    }
}
