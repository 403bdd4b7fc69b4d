/*
 * Phone number screen made of a country-code spinner and a number field, whose changes go to
 * PhonePresenter; the presenter drives the screen back through PhoneView. Tapping the spinner asks
 * the presenter to open the country list. The chosen code returns through onActivityResult under
 * request 1300 and goes back to the presenter. The next button submits the number. While a resend
 * deadline is pending, startResendTimer disables the button and shows the remaining time in its
 * label. resendTimer is cancelled in onDestroy.
 */
package com.zentano.sdk.ui.stages.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.content.res.AppCompatResources;

import com.zentano.sdk.R;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.PhoneCode;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.imaging.CalendarUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.ui.base.phoneCode.PhoneCodeListActivity;
import com.zentano.sdk.ui.custom.SmartEditText;
import com.zentano.sdk.ui.custom.SmartSpinner;
import com.zentano.sdk.ui.custom.Timer2;
import com.zentano.sdk.ui.stages.StageFragment;
import com.zentano.sdk.ui.stages.StageStep;
import com.zentano.sdk.verification.ValidationRules;

/**
 * Fragment for the special 'Phone number' entry screen.
 */
public class PhoneFragment extends StageFragment implements PhonePresenter.PhoneView {

    /**
     * This field is set only by the callback given to bindActions in restoreState.
     * openCountryPicker and onActivityResult call it, so it must be assigned before the picker is
     * first opened.
     */
    private Timer2 phoneCodeHelper;
    private PhonePresenter presenter;
    private CountDownTimer resendTimer = null;

    private SmartSpinner<PhoneCode> phoneCodeSpinner;
    private SmartEditText phoneNumberInput;

    @Override
    protected int getLayoutId() {
        return R.layout.zn__fragment_phone;
    }

    @Override
    protected void setupViews() {
        phoneCodeSpinner = (SmartSpinner) findView(R.id.idntPhoneCodeInput);
        phoneNumberInput = (SmartEditText) findView(R.id.idntPhoneNumberInput);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1300 is the request code used when opening the country list
        if (requestCode == 1300 && resultCode != Activity.RESULT_OK) phoneCodeHelper.stop();
        // A successful result must carry a PhoneCode under EXTRAS_KEY_COUNTRY_CODE. Its code and
        // country both go to the presenter, which stores them and redraws the spinner.
        if (resultCode == Activity.RESULT_OK && requestCode == 1300) {
            PhoneCode phoneCode = (PhoneCode) data.getSerializableExtra("EXTRAS_KEY_COUNTRY_CODE");
            presenter.onCountrySelected(phoneCode.code, phoneCode.country);

            // Pairs with start() in openCountryPicker, so this measures time spent in the picker.
            phoneCodeHelper.stop();
        }
    }

    @Override
    public void onDestroy() {
        if (resendTimer != null) resendTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new PhonePresenter(stageData);
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen("PHONE_NUMBER");
        // These listeners are set in onResume and refer to presenter, which createPresenter
        // creates. The presenter only stores number edits and does not validate them here.
        phoneCodeSpinner.setOnClickListener(view -> presenter.openCountryPicker());
        phoneNumberInput.setOnTextChangedListener(s -> presenter.onPhoneNumberChanged(s));
    }

    @Override
    protected int getColorRes() {
        return R.string.zn__screen_title_phone_verification;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Spinner items are titled with a leading plus; for example, a code of 44 shows as +44.
        phoneCodeSpinner.setTitle(phoneCode -> "+" + phoneCode.code);
        phoneCodeSpinner.setRules(ValidationRules.phoneCode());
        phoneNumberInput.setRules(ValidationRules.phoneNumber());

        registerField(ActionType.fromField(ActionType.DocumentField.PHONE_CODE), phoneCodeSpinner);
        registerField(ActionType.fromField(ActionType.DocumentField.PHONE_NUMBER), phoneNumberInput);
        bindActions(timer -> phoneCodeHelper = timer, "PHONE_CODE_TIME");
        bindActions(phoneNumberInput, "PHONE_NUMBER_TIME");
    }

    @Override
    protected void onFieldSelected(ActionType field) {
        presenter.validateInput();
    }

    @Override
    protected void onNextClicked() {
        presenter.submit();
    }

    @Override
    public void showPhoneCode(String phoneCode, Country2 country, boolean approximate) {
        // code stays null unless both the code and the country are known. A null code clears both
        // the selection and the flag.
        PhoneCode code = null;
        if (phoneCode != null && country != null) {
            code = new PhoneCode(phoneCode, country);
        }
        phoneCodeSpinner.selectValue(code, false);
        // The existing drawables at indices 1 to 3 are kept, and only the first slot is replaced
        // with the flag or with nothing. On API 17 and later the flag becomes the start drawable
        // with intrinsic bounds; older versions use setCompoundDrawables, which draws with the
        // drawable's current bounds.
        Drawable[] drawables = phoneCodeSpinner.getCompoundDrawables();
        Drawable flag = code != null ? AppCompatResources.getDrawable(getContext(), code.getFlagRes()) : null;
        if (Build.VERSION.SDK_INT >= 17) {
            phoneCodeSpinner.setCompoundDrawablesRelativeWithIntrinsicBounds(flag, drawables[1], drawables[2], drawables[3]);
        } else {
            phoneCodeSpinner.setCompoundDrawables(flag, drawables[1], drawables[2], drawables[3]);
        }
    }

    @Override
    public void showBadPhoneError() {
        phoneNumberInput.setError(getString(R.string.zn__error_otp_bad_phone));
    }

    @Override
    public void setPhoneNumber(String phoneNumber, boolean approximate) {
        phoneNumberInput.applyText(phoneNumber, false);
        // approximate carries the presenter's editability flag for the number field, so passing
        // false locks the field.
        phoneNumberInput.setEditable(approximate);
    }

    /**
     * The same absolute-deadline rule as the code screen applies: a past deadline returns at once.
     * The label is read before the countdown is appended, so onFinish can restore it. For example,
     * a deadline 30000 ms ahead disables the button and shows the label plus formatDuration of
     * 30000, then updates each second.
     */
    @Override
    public void startResendTimer(long millis) {

        long now = System.currentTimeMillis();
        if (now > millis) return;

        long delta = millis - now;
        String nullTime = CalendarUtils.formatDuration(delta);

        final String label = nextButton.getText().toString();
        nextButton.setEnabled(false);
        nextButton.setText(label + " (" + nullTime + ")");
        resendTimer = new CountDownTimer(delta, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String formatted = CalendarUtils.formatDuration(millisUntilFinished);
                nextButton.setText(label + " (" + formatted + ")");
            }

            @Override
            public void onFinish() {
                nextButton.setEnabled(true);
                nextButton.setText(label);
            }

        }.start();
    }

    @Override
    public void openCountryPicker() {
        // Request code 1300 must match the check in onActivityResult. phoneCodeHelper starts here
        // and is stopped there whatever the result.
        Intent intent = PhoneCodeListActivity.createIntent(getContext());
        startActivityForResult(intent, 1300);
        phoneCodeHelper.start();
    }

    public static PhoneFragment newInstance(RequestSource requestSource, StageStep step, StageData data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_REQUEST_SOURCE", requestSource);
        args.putSerializable("KEY_STEP", step);
        args.putSerializable("KEY_DATA", data);
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
