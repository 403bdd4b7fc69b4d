/*
 * Shared base for screens telling the user a field value is not supported. It inflates the
 * unsupported-field layout and binds title, message and exit views for subclasses to fill, and it
 * has no presenter. On each resume, the exit button is wired to end verification through
 * ViewUtils.exitVerification.
 */
package com.zentano.sdk.ui.verificationErrors.unsupportedField;

import android.os.Bundle;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.presenter.BaseActivity;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartButton;
import com.zentano.sdk.ui.custom.SmartTextView;

/**
 * Base implementation of unsupported field screen.
 */
public abstract class UnsupportedFieldActivity extends BaseActivity {

    /**
     * Bound in setupViews; subclasses such as UnsupportedCardCountryActivity set their text and
     * visibility in restoreState.
     */
    protected SmartTextView titleView;
    protected SmartTextView messageView;
    protected SmartButton exitButton;

    @Override
    protected void setupViews() {
        titleView = findViewById(R.id.idntUnsupportedTitle);
        messageView = findViewById(R.id.idntUnsupportedMessage);
        exitButton = findViewById(R.id.idtnBtnExit);
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zn__activity_field_unsupported;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so the screen runs without a presenter.
        return null;
    }

    @Override
    protected int getPrimaryColor() {
        return 0;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setBackButtonVisible(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume, and each call replaces the previous one.
        exitButton.setOnClickListener(v -> ViewUtils.exitVerification(UnsupportedFieldActivity.this, null));
    }
}
