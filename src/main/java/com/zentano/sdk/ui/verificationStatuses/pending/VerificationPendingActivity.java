/*
 * Shows the pending-verification layout with a try-again button; the RequestSource given to
 * newIntent travels as the KEY_REQUEST_SOURCE extra. The screen creates its own
 * VerificationPendingPresenter, keeps a reference to it, and on each resume wires the button to
 * presenter.close(), which finishes the screen. The title and primary colour resources are 0, and
 * the back button is shown.
 */
package com.zentano.sdk.ui.verificationStatuses.pending;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartButton;

public class VerificationPendingActivity extends BaseActivity implements VerificationPendingPresenter.PendingView {

    public static Intent newIntent(Context context, RequestSource source) {
        Intent intent = new Intent(context, VerificationPendingActivity.class);
        intent.putExtra("KEY_REQUEST_SOURCE", source);
        return intent;
    }

    private VerificationPendingPresenter presenter;
    private SmartButton tryAgainButton;

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void setupViews() {
        tryAgainButton = findViewById(R.id.idntBtnTryAgain);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_verification_pending;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The reference is kept so the button listener can call close on it.
        presenter = new VerificationPendingPresenter();
        return presenter;
    }

    @Override
    protected int getPrimaryColor() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button retries nothing; it calls close, which finishes this activity.
        ViewUtils.setClickListener(tryAgainButton, v -> presenter.close());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setBackButtonVisible(true);
    }
}
