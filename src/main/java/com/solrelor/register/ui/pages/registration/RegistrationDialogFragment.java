/*
 * Shows the registration form as a dialog that collects username, phone, email, password, country,
 * time zone, currency and promo code. The fragment is the view for two presenters:
 * registrationPresenter fills the three spinners through the show*List callbacks and sends the
 * final data, while validationPresenter checks fields and answers through the show*Error and
 * hide*Error methods. Choosing a country asks registrationPresenter for that country's time zones
 * and currency and rebuilds the phone mask and watcher. Continue builds RegistrationData;
 * validateDataSuccess passes it on to registrationPresenter.registration, and registrationSuccess
 * or a cancel is reported to the listener. Both presenters are attached in onViewCreated and
 * detached in onDestroyView.
 */
package com.solrelor.register.ui.pages.registration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.CustomTimeZone;
import com.solrelor.register.components.enums.Country;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.objects.registration.DeviceData;
import com.solrelor.register.components.objects.registration.GlobalCountryTO;
import com.solrelor.register.components.objects.registration.GlobalCurrencyTO;
import com.solrelor.register.components.objects.registration.RegistrationData;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.presenters.registration.RegistrationDataValidationPresenter;
import com.solrelor.register.ui.presenters.registration.RegistrationPresenter;
import com.solrelor.register.ui.viewimpl.registration.RegistrationDataValidationView;
import com.solrelor.register.ui.viewimpl.registration.RegistrationView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.PhoneInput;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.util.Util;

import java.util.List;

/**
 * Implements both view interfaces so each presenter is attached to this same fragment.
 */
public class RegistrationDialogFragment
        extends BaseDialogFragmentWithToolbar
        implements RegistrationView, RegistrationDataValidationView {

    @BindView(R.id.text_input_username)
    TextInput textInputUsername;
    @BindView(R.id.text_input_phone)
    PhoneInput textInputPhone;
    @BindView(R.id.text_input_email)
    TextInput textInputEmail;
    @BindView(R.id.text_input_password)
    TextInput textInputPassword;
    @BindView(R.id.spinner_country)
    SpinnerWithHintView spinnerCountry;
    @BindView(R.id.spinner_time_zone)
    SpinnerWithHintView spinnerTimeZone;
    @BindView(R.id.spinner_currency)
    SpinnerWithHintView spinnerCurrency;
    @BindView(R.id.text_input_promo_code)
    TextInput textInputPromoCode;
    @BindView(R.id.layout_main)
    LinearLayout layoutMain;
    @BindView(R.id.continue_button)
    CustomButton continueButton;

    /**
     * Set only by createInstance and not kept in the arguments, so a fragment recreated by the
     * system has null here; every use is null-checked.
     */
    private RegistrationListener listener;

    /**
     * The adapters stay null until the matching show*List call; getRegistrationData and
     * initPhoneInput test for that.
     */
    private SpinnerAdapterArrowRight<GlobalCountryTO> spinnerAdapterCountry;
    private SpinnerAdapterArrowRight<GlobalCurrencyTO> spinnerAdapterCurrency;
    private SpinnerAdapterArrowRight<CustomTimeZone> spinnerAdapterTimeZone;

    /**
     * Watchers are kept in fields so they can be removed later, and so initPhoneInput can swap out
     * the previous phone watcher.
     */
    private SimpleTextWatcher phoneTextWatcher;
    private SimpleTextWatcher nameTextWatcher;
    private SimpleTextWatcher emailTextWatcher;
    private SimpleTextWatcher passwordTextWatcher;

    private RegistrationPresenter registrationPresenter = new RegistrationPresenter();
    private RegistrationDataValidationPresenter validationPresenter = new RegistrationDataValidationPresenter();


     /**
      * The title goes into the arguments as a string resource id under arg_title_id, while the
      * listener is set directly on the instance.
      */
     public static RegistrationDialogFragment createInstance(RegistrationListener listener){
        RegistrationDialogFragment frag = new RegistrationDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("arg_title_id", R.string.registration_title);
        frag.setArguments(args);

        frag.listener = listener;
        // Being cancelable lets back or an outside touch cancel the dialog, which reaches onCancel
        // and listener.cancel.
        frag.setCancelable(true);

        return frag;
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    protected int getHeight() {
        // Tablets get a fixed dialog size from Util, and phones fill the parent; getWidth follows
        // the same rule.
        return Util.isTablet() ? Util.getDialogHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWidth() {
        return Util.isTablet() ? Util.getDialogWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
    }


    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_registration;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On tablets the form column is half the screen width; for example, a 1600 px screen gives
        // an 800 px column.
        if(Util.isTablet()) {
            int width = Util.getScreenWidth();
            layoutMain.getLayoutParams().width = width / 2;
        }
        // The presenters are attached before the spinner listener and input setup that call into
        // them.
        registrationPresenter.onFirstViewAttach(this);
        validationPresenter.onFirstViewAttach(this);

        spinnerCountry.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Reads the selection from the adapter, not from position, and gives up if no
                // country is selected yet.
                GlobalCountryTO country = spinnerAdapterCountry.getSelectedItem();
                if(registrationPresenter == null || country == null){
                    return;
                }
                registrationPresenter.showTimeZoneList(country.getCountry_code());
                // A country with no currency code falls back to GlobalCurrencyTO.defaultCurrency.
                GlobalCurrencyTO currency = country.getCurrency_code() == null ?
                        GlobalCurrencyTO.defaultCurrency() :
                        GlobalCurrencyTO.fromCurrencyCode(country.getCurrency_code());

                registrationPresenter.showCurrencyList(currency);
                // Rerun so the phone mask and its validation follow the newly chosen country.
                initPhoneInput();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                // updateRegistrationBtn only ever enables the button, so this is where it is
                // disabled again.
                continueButton.setEnabled(false);
            }
        });

        initUsernameInput();
        // On first creation this returns early while the country adapter is still null; the
        // country selection listener sets the phone up later.
        initPhoneInput();
        initEmailInput();
        initPasswordInput();
        initPromoInput();
    }

    private void initUsernameInput() {
        nameTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks while typing only once the field already shows an error, so live checks
                // start after a problem has been reported.
                if(!textInputUsername.isErrorEnabled()){
                    return;
                }
                String currentText = s.toString();
                validationPresenter.checkUsername(currentText, false);
            }
        };
        textInputUsername.addTextChangedListener(nameTextWatcher);
    }

    private void initPhoneInput() {

        // No country list has arrived yet, so there is no country to base the mask on.
        if(spinnerAdapterCountry == null){
            return;
        }
        GlobalCountryTO countryData = spinnerAdapterCountry.getSelectedItem();
        // Any result other than RUSSIA or VIETNAM, including a missing match, keeps the generic
        // mask below.
        Country country = Country.getByCountryCode2(countryData.getCountry_code());

        String mask = "+999999999999999";
        if (country == Country.RUSSIA) {
            mask = "+9 (999) 999-99-99";
        } else if(country == Country.VIETNAM){
            mask = "+99-99-9999-999";
        }
        textInputPhone.setMask(mask);

        // Without this removal, each country change would stack another watcher that validates
        // against an older country held in its closure.
        if (phoneTextWatcher != null) {
            textInputPhone.removeTextChangedListener(phoneTextWatcher);
        }
        phoneTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(!textInputPhone.isErrorEnabled()){
                    return;
                }
                // Validates the unmasked text, so the separators that the mask inserts are not
                // checked.
                String text = textInputPhone.getUnmaskedText().trim();
                validationPresenter.checkPhone(text, country);
            }
        };

        textInputPhone.addTextChangedListener(phoneTextWatcher);
        // setOnFocusChangeListener replaces the previous listener, so unlike the watcher it needs
        // no removal when the country changes. On blur it checks the phone whether or not an error
        // is showing.
        textInputPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if(textInputPhone == null){
                return;
            }
            if(!hasFocus) {
                String numberPhone = textInputPhone.getUnmaskedText().trim();
                validationPresenter.checkPhone(numberPhone, country);
            }
        });
    }

    private void initEmailInput() {
        emailTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(!textInputEmail.isErrorEnabled()){
                    return;
                }
                // The email is trimmed, so surrounding spaces do not fail the check.
                String email = s.toString().trim();
                validationPresenter.checkEmail(email);
            }
        };

        textInputEmail.addTextChangedListener(emailTextWatcher);
        // On blur the email is always checked, even if no error is showing yet.
        textInputEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if(textInputEmail == null){
                return;
            }
            if(!hasFocus) {
                String email = textInputEmail.getText().trim();
                validationPresenter.checkEmail(email);
            }
        });
    }

    private void initPasswordInput() {
         passwordTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the other watchers, this one checks on every change, not only while an
                // error is showing.
                if(textInputPassword == null){
                    return;
                }
                String password = textInputPassword.getText().trim();
                // Reads the field again rather than s, trimmed the same way as in
                // getRegistrationData.
                validationPresenter.checkPasswordAfterTextChanged(password);
            }
        };

        textInputPassword.addTextChangedListener(passwordTextWatcher);
        textInputPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if(textInputPassword == null || hasFocus){
                return;
            }
            // Runs only when the field loses focus.
            String password = textInputPassword.getText().trim();
            validationPresenter.checkPasswordOnLostFocus(password);
        });
    }

    private void initPromoInput() {
        // Reject any input chunk containing non-alphanumeric characters
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Pasting "AB-12" inserts nothing because the chunk contains '-', while typing "ab1"
            // keeps it; returning null accepts the chunk unchanged.
            for (int i = start; i < end; i++) {
                if (!Character.isLetterOrDigit(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        };

        textInputPromoCode.addFilter(filter);
        // Letters that pass the first filter are upper-cased, so "ab1" is stored as "AB1".
        textInputPromoCode.addFilter(new InputFilter.AllCaps());
    }

    @Override
    public void onDestroyView() {
        // The watchers and focus listeners are removed before the views go away. Both presenters
        // are then detached before super.onDestroyView.
        textInputUsername.removeTextChangedListener(nameTextWatcher);

        textInputEmail.removeTextChangedListener(emailTextWatcher);
        textInputEmail.setOnFocusChangeListener(null);

        textInputPassword.removeTextChangedListener(passwordTextWatcher);
        textInputPassword.setOnFocusChangeListener(null);

        registrationPresenter.detachView();
        validationPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showTimeZoneList(List<CustomTimeZone> list, CustomTimeZone data) {
        // Each call builds a new adapter, replacing the previous time zone list.
        spinnerAdapterTimeZone = new SpinnerAdapterArrowRight(spinnerTimeZone.getSpinner(), list);
        spinnerTimeZone.setAdapter(spinnerAdapterTimeZone);

        // With no preferred zone, the spinner keeps the default selection of the new adapter.
        if (data != null) {
            int index = Util.getIndex(spinnerTimeZone.getSpinner(), data);
            spinnerTimeZone.setSelection(index);
        }
        updateRegistrationBtn();
    }

    @Override
    public void showCountryList(List<GlobalCountryTO> list, GlobalCountryTO data) {
        spinnerAdapterCountry = new SpinnerAdapterArrowRight(spinnerCountry.getSpinner(), list);
        spinnerCountry.setAdapter(spinnerAdapterCountry);

        // Moves the spinner to the index Util.getIndex reports for data, which may fire the
        // country selection listener and so refresh time zones and currency.
        int index = Util.getIndex(spinnerCountry.getSpinner(), data);
        spinnerCountry.setSelection(index);
        updateRegistrationBtn();
    }

    @Override
    public void showCurrencyList(List<GlobalCurrencyTO> list, GlobalCurrencyTO data) {
        spinnerAdapterCurrency = new SpinnerAdapterArrowRight(spinnerCurrency.getSpinner(), list);
        spinnerCurrency.setAdapter(spinnerAdapterCurrency);

        int index = Util.getIndex(spinnerCurrency.getSpinner(), data);
        spinnerCurrency.setSelection(index);
        updateRegistrationBtn();
    }

    private void updateRegistrationBtn() {
        // The button is enabled only once all three spinners have adapters, whatever order the
        // lists arrive in.
        if (spinnerCurrency.getSpinner().getAdapter() != null &&
                spinnerCountry.getSpinner().getAdapter() != null &&
                spinnerTimeZone.getSpinner().getAdapter() != null) {
            continueButton.setEnabled(true);
        }
    }

    /**
     * Runs the password, email, phone and username checks in that order. Each failure overwrites
     * warning, so the message thrown comes from the last failing check; with an empty password and
     * a bad email but a valid phone and username, the invalid-email text is thrown. The phone
     * check runs only when a country is selected.
     */
    public RegistrationData getRegistrationData() throws IllegalArgumentException{

        // Missing spinner selections end up as empty strings in the built data rather than
        // throwing.
        GlobalCountryTO country = spinnerAdapterCountry != null ? spinnerAdapterCountry.getSelectedItem() : null;
        CustomTimeZone customTimeZone = spinnerAdapterTimeZone != null ? spinnerAdapterTimeZone.getSelectedItem() : null;
        GlobalCurrencyTO currency = spinnerAdapterCurrency != null ? spinnerAdapterCurrency.getSelectedItem() : null;

        String warning = "";
        String password = textInputPassword.getText().trim();
        boolean isValid = validationPresenter.checkPasswordEmpty(password, true);
        if (!isValid) {
            warning = Util.getString(R.string.error_password_is_empty);
        }
        String email = textInputEmail.getText().trim();
        isValid = validationPresenter.checkEmail(email, true);
        if(!isValid){
            warning = Util.getString(R.string.error_invalid_email);
        }
        // The unmasked text has no leading plus, so one is added before checking; the builder
        // below adds it the same way.
        String phone = "+"+textInputPhone.getUnmaskedText().trim();
        if (country != null) {
            Country countryType = Country.getByCountryCode2(country.getCountry_code());
            isValid = validationPresenter.checkPhone(phone, countryType, true);
            if (!isValid) {
                warning = Util.getString(R.string.error_invalid_phone);
            }
        }
        String username = textInputUsername.getText().trim();
        isValid = validationPresenter.checkUsername(username, true);
        if (!isValid) {
            warning = Util.getString(R.string.registration_error_username_is_empty);
        }
        if (!warning.isEmpty()){
            throw new IllegalArgumentException(warning);
        }

        // Fields are read again here, trimmed as above, except the promo code, which is passed as
        // entered. Both analytics URLs take the same getAnalyticsUrl value.
        return new RegistrationData.Builder().
                username(textInputUsername.getText().trim()).
                phone("+"+textInputPhone.getUnmaskedText().trim()).
                email(textInputEmail.getText().trim()).
                password(textInputPassword.getText().trim()).
                countryCode(country != null ? country.getCountry_code() : "").
                currencyCode(currency != null ? currency.getCurrency_code() : "").
                timezone(customTimeZone != null ? customTimeZone.getTimeZoneId() : "").
                promo_code(textInputPromoCode.getText()).
                analyticsFirstUrl(registrationPresenter.getAnalyticsUrl()).
                analyticsLastUrl(registrationPresenter.getAnalyticsUrl()).
                device(DeviceData.createLocal()).
                build();
    }

    @Override
    public void registrationSuccess() {
        if(listener != null){
            listener.success();
        }
    }

    @OnClick(R.id.continue_button)
    public void onContinueClicked() {
        try {
            validationPresenter.checkRegistrationData(getRegistrationData());
        } catch (Exception e){
            Util.showToast(e.getMessage());
        }
    }

    /**
     * Optional because the layout may lack cancel_button, in which case no click handler is bound.
     */
    @Optional
    @OnClick(R.id.cancel_button)
    public void onCancelClicked(){
        // Allows state loss so dismissing after the state is saved does not throw. dismiss does
        // not run onCancel, so listener.cancel is called just once, here.
        dismissAllowingStateLoss();
        if(listener != null){
            listener.cancel();
        }
    }

    @Override
    public void showUsernameError(final String errorMessage,
                                  final boolean needMoveFocus) {
        textInputUsername.setError(errorMessage);
        // An empty or null message also turns the error state off, so setting "" hides the error.
        if(TextUtils.isEmpty(errorMessage)){
            textInputUsername.setErrorEnable(false);
        }
        // Focus moves only when the presenter asks, for example when it flags the first bad field.
        if (needMoveFocus) {
            textInputUsername.requestFocus();
        }
    }

    @Override
    public void hideUserNameError() {
        // Turning the error state off also stops the as-you-type username rechecks, which run only
        // while it is on.
        textInputUsername.setErrorEnable(false);
    }

    @Override
    public void showPhoneError(final String errorMessage,
                               final boolean needMoveFocus) {
        // Follows the same pattern as the username error: an empty message clears the error state.
        textInputPhone.setError(errorMessage);
        if(TextUtils.isEmpty(errorMessage)){
            textInputPhone.setErrorEnable(false);
        }
        if (needMoveFocus) {
            textInputPhone.requestFocus();
        }
    }

    @Override
    public void hidePhoneError() {
        // Stops the typing rechecks, but the phone is still checked each time the field loses
        // focus.
        textInputPhone.setErrorEnable(false);
    }

    @Override
    public void showEmailError(final String errorMessage,
                               final boolean needMoveFocus) {
        textInputEmail.setError(errorMessage);
        if(TextUtils.isEmpty(errorMessage)){
            textInputEmail.setErrorEnable(false);
        }
        if (needMoveFocus) {
            textInputEmail.requestFocus();
        }
    }

    @Override
    public void hideEmailError() {
        // Ends the live email rechecks until the presenter shows an error again.
        textInputEmail.setErrorEnable(false);
    }

    @Override
    public void showPasswordError(final String errorMessage,
                                  final boolean needMoveFocus) {
        textInputPassword.setError(errorMessage);
        if(TextUtils.isEmpty(errorMessage)){
            textInputPassword.setErrorEnable(false);
        }
        if (needMoveFocus) {
            textInputPassword.requestFocus();
        }
    }

    @Override
    public void hidePasswordError() {
        // The password watcher keeps checking on every change, since it ignores the error state.
        textInputPassword.setErrorEnable(false);
    }

    @Override
    public void validateDataSuccess(RegistrationData data) {
        // Forwards the data to registrationPresenter, whose success leads to registrationSuccess.
        registrationPresenter.registration(data);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if(listener != null){
            listener.cancel();
        }
        super.onCancel(dialog);
    }
}
