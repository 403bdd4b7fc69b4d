/*
 * Shows the phone one-time-code screen and passes input to OtpPresenter, which drives the screen
 * back through the OtpView methods. Typed text goes to onCodeChanged, field selection goes to
 * validateOtp, and both the next button and onNextClicked call skipOtp. The resend action is drawn
 * as a text icon inside the code field. startResendTimer disables that icon and counts down to an
 * absolute deadline, then enables it again. resendTimer is shared with onDestroy, which cancels it
 * so no tick runs after the fragment is destroyed.
 */
package com.zentano.sdk.ui.stages.phone;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.BitmapTransforms;
import com.zentano.sdk.imaging.CalendarUtils;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartTextView;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationRules;

public class OtpFragment extends StageFragment implements OtpPresenter.OtpView {

    private CountDownTimer resendTimer = null;
    private OtpPresenter presenter;

    private SmartEditText otpInput;
    private SmartTextView skipLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_phone_otp_code;
    }

    @Override
    protected void setupViews() {
        otpInput = (SmartEditText) findView(R.id.idntPhoneCodeInput);
        skipLabel = (SmartTextView) findView(R.id.idntTvSkipLabel);
    }

    @Override
    public void onDestroy() {
        if (resendTimer != null) resendTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new OtpPresenter(stageData);
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("PHONE_OTP");
        // These listeners are attached in onResume and use presenter, which createPresenter
        // assigns. The click listener on nextButton calls skipOtp, the same action as
        // onNextClicked.
        otpInput.setOnTextChangedListener(s -> presenter.onCodeChanged(s));
        ViewUtils.setClickListener(nextButton, view -> presenter.skipOtp());
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_phone_verification;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        otpInput.setRules(ValidationRules.phoneOtpCode());
        registerField(ActionType.fromField(ActionType.DocumentField.PHONE_OTP_CODE), otpInput);
        bindActions(otpInput, "PHONE_OTP_CODE_TIME");
        nextButton.setText(R.string.zn__button_submit_phone);
        // The skip hint is formatted with the button's current text, so it must come after the
        // setText above to show the submit label.
        skipLabel.setFormattedText(R.string.zn__label_skip_otp, nextButton.getText());
        // The icon starts enabled with no countdown. startResendTimer disables it later if a
        // deadline is still ahead.
        updateResendLabel(0, true);
    }

    @Override
    protected void onFieldSelected(ActionType field) {
        presenter.validateOtp();
    }

    @Override
    protected void onNextClicked() {
        presenter.skipOtp();
    }

    /**
     * The icon is rebuilt on each call from the hint text, with the remaining time added in
     * parentheses when nullTime is positive, and createTextDrawable renders the result. Clicks
     * call resendCode only while enabled; otherwise the listener is cleared, so a disabled icon
     * does nothing.
     */
    private void updateResendLabel(long nullTime, boolean enabled) {
        String label = new StringResolver(getContext()).getText(R.string.zn__hint_phone_otp_resend).toString();
        if (nullTime > 0) {
            String formatted = CalendarUtils.formatDuration(nullTime);
            label = label + " (" + formatted + ")";
        }

        Drawable image = BitmapTransforms.createTextDrawable(getContext(), label, enabled);
        otpInput.setIcon(image);
        if (enabled) {
            otpInput.setOnIconClickedListener(view -> presenter.resendCode());
        } else {
            otpInput.setOnIconClickedListener(null);
        }
    }

    @Override
    public void setSkipVisible(boolean visible) {
        skipLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    @Override
    public void showExpiredError() {
        otpInput.setError(getString(R.string.zn__error_phone_code_expired));
    }

    @Override
    public void showInvalidCode() {
        // A single space is passed instead of a message, so the field gets an error state with no
        // descriptive text, unlike the full message used for an expired code.
        otpInput.setError(" ");
    }

    /**
     * millis is an absolute wall-clock time compared with System.currentTimeMillis(), and a
     * deadline already past returns without touching the icon. For example, a deadline 45000 ms
     * ahead gives delta 45000. The icon then shows the remaining time while disabled, updates
     * about every second, and onFinish enables it again with the plain hint.
     */
    @Override
    public void startResendTimer(long millis) {
        long now = System.currentTimeMillis();
        if (now > millis) return;

        long delta = millis - now;

        updateResendLabel(delta, false);
        resendTimer = new CountDownTimer(delta, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateResendLabel(millisUntilFinished, false);
            }

            @Override
            public void onFinish() {
                updateResendLabel(0, true);
            }
        }.start();
    }

    public static OtpFragment newInstance(RequestSource requestSource, StageStep step, StageData data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        OtpFragment fragment = new OtpFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
