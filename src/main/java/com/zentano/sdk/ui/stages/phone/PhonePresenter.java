/*
 * Holds the phone number being edited and submits it to request a one-time code. phoneState is a
 * working value seeded from the stage data, updated by country selection and by typing, and kept
 * across recreation under STATE_PHONE. The first attach loads country data through CountryRequest
 * and then fills the view; later attaches refill the view directly. submit validates phoneState
 * quietly, sends it with PollTask, and on success stores it in stageData with the returned resend
 * deadline before advancing.
 */
package com.zentano.sdk.ui.stages.phone;

import com.zentano.sdk.dto.Country2;
import com.zentano.sdk.dto.DocumentType;
import com.zentano.sdk.dto.PhoneNumber;
import com.zentano.sdk.dto.ResidenceInfo;
import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.exceptions.OtpBadPhoneException;
import com.zentano.sdk.exceptions.OtpPhoneAlreadyValidatedException;
import com.zentano.sdk.exceptions.OtpTimeoutNotExpiredException;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.imaging.ViewUtils;
import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.mvp.presenter.BasePresenter;
import com.zentano.sdk.task.CountryRequest;
import com.zentano.sdk.task.PollTask;
import com.zentano.sdk.ui.stages.StageView2;
import com.zentano.sdk.verification.ProfileFieldMapper;
import com.zentano.sdk.verification.ValidationResult;

public class PhonePresenter extends BasePresenter<PhonePresenter.PhoneView> {

    /**
     * This field is set only by the CountryRequest callback. A non-null value marks the country
     * data as loaded and switches saveState from loading to refilling.
     */
    private DocumentType dictionary;

    private final StageData stageData;
    private PhoneNumber phoneState;

    PhonePresenter(StageData stageData) {
        this.stageData = ViewUtils.copy(stageData);
        this.phoneState = stageData.phone != null ? ViewUtils.copy(stageData.phone) : new PhoneNumber();

        // preselect the first phone code of the residence country
        ResidenceInfo info = stageData.residence;
        // When the residence country lists phone codes, its first code and the country replace any
        // code that came with stageData.phone. The number is kept.
        if (info != null && info.country != null && info.country.phoneCodes != null && !info.country.phoneCodes.isEmpty()) {
            this.phoneState.phoneCode = info.country.phoneCodes.get(0);
            this.phoneState.country = info.country;
        }
    }

    @Override
    public void saveState(StateBundle state) {
        super.saveState(state);
        // Reads back the PhoneNumber that restoreState stored under the same key. A null bundle
        // keeps the state built by the constructor.
        if (state != null) {
            phoneState = (PhoneNumber) state.get("STATE_PHONE");
        }

        // The country request runs only until dictionary is set; after that, calls just refill
        // the view. On first load, fillView runs from the request callback.
        if (dictionary == null) {
            loadSession();
        } else {
            fillView();
        }
    }

    @Override
    public void restoreState(StateBundle state) {
        state.put("STATE_PHONE", phoneState);
    }

    private void loadSession() {
        executeWithCancel(new CountryRequest(getView().getLocale()),
                info -> {
                    dictionary = info;
                    fillView();
                });
    }

    private void submitPhone() {
        executeWithErrorCallback(new PollTask(getView().getLocale(), phoneState),
                resendTime -> {
                    // stageData.phone and its resendTime are set before showStageData receives
                    // stageData. The countdown starts after that.
                    stageData.phone = ViewUtils.copy(phoneState);
                    stageData.phone.resendTime = resendTime;
                    getView().showStageData(stageData);
                    getView().startResendTimer(resendTime);
                }, error -> {
                    // An already validated phone advances at once, with verified set and no resend
                    // time. A timeout that has not expired restarts the countdown from the
                    // exception's deadline instead of advancing.
                    if (error instanceof OtpPhoneAlreadyValidatedException) {
                        stageData.phone = ViewUtils.copy(phoneState);
                        stageData.phone.verified = true;
                        getView().showStageData(stageData);
                    } else if (error instanceof OtpBadPhoneException) {
                        getView().showBadPhoneError();
                    } else if (error instanceof OtpTimeoutNotExpiredException) {
                        OtpTimeoutNotExpiredException timeoutError = (OtpTimeoutNotExpiredException) error;
                        getView().startResendTimer(timeoutError.resendTime);
                    } else {
                        errorHandler.handle(error);
                    }
                });
    }

    private void fillView() {
        Logger.debug(this, "FillView");
        PhoneView view = getView();
        PhoneNumber state = phoneState;
        // Editability comes from isEditable for each field, so a code or number supplied by the
        // data can be shown locked.
        view.showPhoneCode(state.phoneCode, state.country, state.isEditable(ActionType.DocumentField.PHONE_CODE));
        view.setPhoneNumber(state.number, state.isEditable(ActionType.DocumentField.PHONE_NUMBER));

        checkPhone(true);
    }

    public void validateInput() {
        checkPhone(true);
    }

    /**
     * Validation here shows no field errors, but showErrors is still called on failure and nothing
     * is sent.
     */
    public void submit() {
        if (checkPhone(false)) {
            submitPhone();
        }
    }

    public void openCountryPicker() {
        getView().openCountryPicker();
    }

    public void onCountrySelected(String phoneCode, Country2 country) {
        phoneState.phoneCode = phoneCode;
        phoneState.country = country;

        // A picked country is always shown as editable.
        getView().showPhoneCode(phoneCode, country, true);
    }

    public void onPhoneNumberChanged(String phone) {
        // The number is only stored here. Validation happens on field selection or on submit.
        phoneState.number = phone;
    }

    private boolean checkPhone(boolean showError) {
        ValidationResult result = ProfileFieldMapper.buildPhoneFields(phoneState, showError);
        if (result.isValid()) {
            return true;
        } else {
            getView().showErrors(result);
            return false;
        }
    }

    public interface PhoneView extends StageView2 {
        void startResendTimer(long millis);

        void showPhoneCode(String code, Country2 country, boolean update);

        void showBadPhoneError();

        void setPhoneNumber(String phoneNumber, boolean editable);

        void openCountryPicker();
    }
}
