/*
 * Holds the one-time-code logic behind OtpView: a copy of the stage data, the latest typed code
 * and the absolute resend deadline. A code of full length is checked locally and then sent with
 * SubmitTask. A valid result advances by passing stageData to showStageData. Resending runs
 * PollTask and restarts the view's countdown with the deadline it returns.
 */
package com.zentano.sdk.ui.stages.phone;

import com.zentano.sdk.dto.PhoneNumber;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.exceptions.OtpExpiredException;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.PollTask;
import com.zentano.sdk.task.SubmitTask;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;
import com.zentano.sdk.verification.ValidationRules;

public class OtpPresenter extends BasePresenter<OtpPresenter.OtpView> {

    private final StageData stageData;
    private long resendTimeMillis;
    private String otpCode;

    /**
     * The constructor dereferences stageData.phone, so the incoming stage data must carry a phone
     * entry. The resend deadline is read from the argument rather than from the copy.
     */
    OtpPresenter(StageData stageData) {
        this.stageData = ViewUtils.copy(stageData);
        resendTimeMillis = stageData.phone.resendTime;
    }

    public void validateOtp() {
        validateCode(true);
    }

    /**
     * Advances with the stage data and does not check the code. resetView disables the submit
     * button, and verifyCode enables it again only for a skippable or valid result.
     */
    public void skipOtp() {
        getView().showStageData(stageData);
    }

    @Override
    public void saveState(StateBundle state) {
        super.saveState(state);
        // A null bundle resets the view: skip is hidden, submit is disabled, and the countdown
        // starts from the stored deadline.
        if (state == null) {
            resetView();
        }
    }

    public void onCodeChanged(String code) {
        this.otpCode = code;
        // verify automatically once the full code has been entered
        if (code != null && ValidationRules.phoneOtpCode().getMaxLength() == code.length()) {
            if (validateCode(false)) {
                verifyCode();
            }
        }
    }

    public void resendCode() {
        PhoneNumber phoneNumber = stageData.phone;
        executeWithCancel(new PollTask(getView().getLocale(), phoneNumber), time -> {
            resendTimeMillis = time;
            getView().startResendTimer(resendTimeMillis);
        });
    }

    private void resetView() {
        getView().setSkipVisible(false);
        getView().setSubmitEnabled(false);
        getView().startResendTimer(resendTimeMillis);
    }

    private void verifyCode() {
        PhoneNumber phoneNumber = stageData.phone;
        executeWithErrorCallback(new SubmitTask(getView().getLocale(), phoneNumber, otpCode),
                otpVerified -> {
                    getView().setSkipVisible(otpVerified.skippable);
                    // Submit stays enabled for a skippable result even when the code is wrong, so
                    // the user can move on through skipOtp.
                    getView().setSubmitEnabled(otpVerified.skippable || otpVerified.valid);
                    if (otpVerified.valid) {
                        getView().showStageData(stageData);
                    } else {
                        getView().showInvalidCode();
                    }
                },
                error -> {
                    if (error instanceof OtpExpiredException) {
                        getView().showExpiredError();
                    } else {
                        errorHandler.handle(error);
                    }
                });
    }

    /**
     * showError is passed to the field mapper, but showErrors is called for every invalid result
     * either way.
     */
    private boolean validateCode(boolean showError) {
        ValidationResult result = ProfileFieldMapper.buildPhoneOtpFields(otpCode, showError);
        if (result.isValid()) {
            return true;
        } else {
            getView().showErrors(result);
            return false;
        }
    }


    /**
     * startResendTimer receives an absolute wall-clock deadline, not a duration.
     */
    public interface OtpView extends StageView2 {
        void setSubmitEnabled(boolean value);

        void showExpiredError();

        void showInvalidCode();

        void setSkipVisible(boolean value);

        void startResendTimer(long millis);
    }
}
