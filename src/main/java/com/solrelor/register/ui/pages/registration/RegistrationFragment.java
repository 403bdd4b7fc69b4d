/*
 * Registration screen that gathers a username, email, password, country and time zone and hands
 * them to two presenters. The validation presenter checks input, and the registration presenter
 * fills the pick lists and submits the account. Both attach in onViewCreated and detach in
 * onDestroyView. They call back through the two view interfaces to fill spinners, show or hide
 * field errors and report success. Choosing a country requests that country's time zones. Continue
 * validates the collected data, validateDataSuccess then starts registration, and
 * registrationSuccess posts a sticky event that leads back to the start.
 */
package com.solrelor.register.ui.pages.registration;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.CustomTimeZone;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.registration.DeviceData;
import com.solrelor.register.components.objects.registration.GlobalCountryTO;
import com.solrelor.register.components.objects.registration.RegistrationData;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.ui.activities.WelcomeActivity;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.registration.RegistrationDataValidationPresenter;
import com.solrelor.register.ui.presenters.registration.RegistrationPresenter;
import com.solrelor.register.ui.viewimpl.registration.RegistrationDataValidationView;
import com.solrelor.register.ui.viewimpl.registration.RegistrationView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as both the registration view and the validation view, so both presenters call back into
 * this one fragment.
 */
public class RegistrationFragment extends BaseFragmentWithToolbar implements RegistrationView, RegistrationDataValidationView {

    @BindView(R.id.text_input_username)
    TextInput textInputUsername;
    /**
     * Each watcher is kept in a field so onDestroyView can remove the same instance that was
     * added.
     */
    private SimpleTextWatcher nameTextWatcher;

    @BindView(R.id.text_input_email)
    TextInput textInputEmail;
    private SimpleTextWatcher emailTextWatcher;

    @BindView(R.id.text_input_password)
    TextInput textInputPassword;
    private SimpleTextWatcher passwordTextWatcher;

    @BindView(R.id.spinner_country)
    SpinnerWithHintView spinnerCountry;
    /**
     * Null until showCountryList runs; getRegistrationData checks for that before reading the
     * selection.
     */
    private SpinnerAdapterArrowRight<GlobalCountryTO> spinnerAdapterCountry;

    @BindView(R.id.spinner_time_zone)
    SpinnerWithHintView spinnerTimeZone;
    /**
     * Replaced by a new adapter on each showTimeZoneList call, that is after each country lookup.
     */
    private SpinnerAdapterArrowRight<CustomTimeZone> spinnerAdapterTimeZone;

    @BindView(R.id.spinner_currency)
    SpinnerWithHintView spinnerCurrency;
    /**
     * Filled by showCurrencyList, but the currency spinner is hidden in onViewCreated, and
     * getRegistrationData always sends an empty currency code.
     */
    private SpinnerAdapterArrowRight<Currency> spinnerAdapterCurrency;

    @BindView(R.id.layout_main)
    LinearLayout layoutMain;

    @BindView(R.id.continue_button)
    CustomButton continueButton;

    private RegistrationPresenter registrationPresenter;
    private RegistrationDataValidationPresenter validationPresenter;

    /**
     * Both presenters live as long as the fragment; each new view attaches them in onViewCreated,
     * and onDestroyView detaches them.
     */
    public RegistrationFragment() {
        registrationPresenter = new RegistrationPresenter();
        validationPresenter = new RegistrationDataValidationPresenter();
    }

    public static RegistrationFragment createInstance() {
        RegistrationFragment fragment = new RegistrationFragment();
        // The title travels in the arguments because Android restores a fragment's arguments when
        // it re-creates the fragment, while constructor state is not kept.
        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.registration_title);
        fragment.setArguments(args);
        return fragment;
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
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On tablets the form takes half the screen width: a 1201 px screen gives 600 px, because
        // integer division drops the odd pixel.
        if (Util.isTablet()) {
            int width = Util.getScreenWidth();
            layoutMain.getLayoutParams().width = width / 2;
        }
        // Each presenter gets this fragment as its view; its callbacks, such as showCountryList or
        // showEmailError, land in the methods below.
        registrationPresenter.onFirstViewAttach(this);
        validationPresenter.onFirstViewAttach(this);

        spinnerCurrency.setVisibility(View.GONE);
        // Selecting a country enables Continue and asks for that country's time zones, which
        // arrive in showTimeZoneList; losing the selection disables Continue.
        spinnerCountry.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                continueButton.setEnabled(true);
                GlobalCountryTO country = spinnerAdapterCountry.getSelectedItem();
                if (registrationPresenter != null && country != null) {
                    registrationPresenter.showTimeZoneList(country.getCountry_code());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                continueButton.setEnabled(false);
            }
        });
        initUsernameInput();
        initEmailInput();
        initPasswordInput();
    }

    private void initUsernameInput() {
        nameTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The live check runs only while the field already shows an error, so a shown
                // error is re-checked as the user types, but a half-typed name is not flagged.
                if (!textInputUsername.isErrorEnabled()) {
                    return;
                }
                String text = editable.toString();
                validationPresenter.checkUsername(text, false);
            }
        };
        textInputUsername.addTextChangedListener(nameTextWatcher);
    }

    private void initEmailInput() {
        emailTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!textInputEmail.isErrorEnabled()) {
                    return;
                }
                // The email is trimmed first, so leading or trailing spaces are not judged.
                validationPresenter.checkEmail(editable.toString().trim(), true);
            }
        };
        textInputEmail.addTextChangedListener(emailTextWatcher);

        textInputEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Guards against a focus change that arrives after the binding has cleared the
                // field.
                if (textInputEmail == null) {
                    return;
                }
                // Leaving the field runs the check even when no error is showing yet, unlike the
                // watcher above.
                if (!hasFocus) {
                    validationPresenter.checkEmail(textInputEmail.getText().trim(), false);
                }
            }
        });
    }

    private void initPasswordInput() {
        passwordTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Same guard against a cleared binding as in the email focus listener.
                if (textInputPassword == null) {
                    return;
                }
                // Unlike the username and email watchers, the password is checked on every change
                // and not only while an error shows.
                validationPresenter.checkPasswordAfterTextChanged(textInputPassword.getText().trim());
            }
        };
        textInputPassword.addTextChangedListener(passwordTextWatcher);
        // The check runs only when the field loses focus.
        textInputPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (textInputPassword == null || hasFocus) {
                return;
            }
            validationPresenter.checkPasswordOnLostFocus(textInputPassword.getText().trim());
        });
    }

    @Override
    public void onDestroyView() {
        textInputUsername.removeTextChangedListener(nameTextWatcher);
        textInputEmail.removeTextChangedListener(emailTextWatcher);
        textInputEmail.setOnFocusChangeListener(null);
        textInputPassword.removeTextChangedListener(passwordTextWatcher);
        textInputPassword.setOnFocusChangeListener(null);
        // Detaching ends the presenters' callbacks into views that are about to go away.
        registrationPresenter.detachView();
        validationPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showTimeZoneList(List<CustomTimeZone> timeZoneList, CustomTimeZone selected) {
        // A fresh adapter per list drops the previous time-zone choice; when selected is null the
        // spinner is left at its default position.
        spinnerAdapterTimeZone = new SpinnerAdapterArrowRight<>(spinnerTimeZone.getSpinner(), timeZoneList);
        spinnerTimeZone.setAdapter(spinnerAdapterTimeZone);
        if (selected != null) {
            spinnerTimeZone.setSelection(Util.getIndex(spinnerTimeZone.getSpinner(), selected));
        }
    }

    @Override
    public void showCountryList(List<GlobalCountryTO> countries, GlobalCountryTO selected) {
        spinnerAdapterCountry = new SpinnerAdapterArrowRight<>(spinnerCountry.getSpinner(), countries);
        spinnerCountry.setAdapter(spinnerAdapterCountry);
        // A change of selection reaches the country listener set in onViewCreated, which then asks
        // for that country's time zones.
        spinnerCountry.setSelection(Util.getIndex(spinnerCountry.getSpinner(), selected));
    }

    @Override
    public void showCurrencyList(List<Currency> currencyList, Currency selected) {
        spinnerAdapterCurrency = new SpinnerAdapterArrowRight<>(spinnerCurrency.getSpinner(), currencyList);
        spinnerCurrency.setAdapter(spinnerAdapterCurrency);
        spinnerCurrency.setSelection(Util.getIndex(spinnerCurrency.getSpinner(), selected));
    }

    /**
     * Reads the current inputs into a RegistrationData, trimming each text. A missing country
     * adapter or time-zone selection becomes an empty code; for example, before any time-zone list
     * arrives, timezone is sent as "".
     */
    public RegistrationData getRegistrationData() throws IllegalArgumentException {

        GlobalCountryTO country = null;
        if (spinnerAdapterCountry != null) {
            country = spinnerAdapterCountry.getSelectedItem();
        }
        CustomTimeZone timeZone = null;
        if (spinnerAdapterTimeZone != null) {
            timeZone = spinnerAdapterTimeZone.getSelectedItem();
        }

        return new RegistrationData.Builder()
                .username(textInputUsername.getText().trim())
                .email(textInputEmail.getText().trim())
                .password(textInputPassword.getText().trim())
                .countryCode(country != null ? country.getCountry_code() : "")
                .currencyCode("")
                .timezone(timeZone != null ? timeZone.getTimeZoneId() : "")
                .device(DeviceData.createLocal())
                .build();
    }

    @Override
    public void registrationSuccess() {
        // Sticky, so a subscriber that registers after this post still receives GO_TO_START.
        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.GO_TO_START));
    }

    @OnClick(R.id.continue_button)
    public void onContinueClicked() {
        // Continue only validates; registration starts when the validation presenter calls
        // validateDataSuccess.
        validationPresenter.checkRegistrationData(getRegistrationData());
    }

    @OnClick(R.id.cancel_button)
    @Optional
    public void onCancelClicked() {
        onParentHome();
    }

    @Override
    protected void onParentHome() {
        // getActivity is null once the fragment is detached; the welcome screen is then skipped,
        // but the base handling still runs.
        if (getActivity() != null) {
            WelcomeActivity.show(getActivity());
        }
        super.onParentHome();
    }

    @Override
    public boolean onBackPressed() {
        // The return value comes from the base class, after the welcome screen has been shown if
        // an activity is attached.
        if (getActivity() != null) {
            WelcomeActivity.show(getActivity());
        }
        return super.onBackPressed();
    }

    @Override
    public void showUsernameError(String msg, boolean isFocus) {
        textInputUsername.setError(msg);
        if (TextUtils.isEmpty(msg)) {
            textInputUsername.setErrorEnable(false);
        }
        if (isFocus) {
            textInputUsername.requestFocus();
        }
    }

    @Override
    public void hideUserNameError() {
        textInputUsername.setErrorEnable(false);
    }

    @Override
    public void showEmailError(String msg, boolean isFocus) {
        textInputEmail.setError(msg);
        if (TextUtils.isEmpty(msg)) {
            textInputEmail.setErrorEnable(false);
        }
        if (isFocus) {
            textInputEmail.requestFocus();
        }
    }

    @Override
    public void hideEmailError() {
        textInputEmail.setErrorEnable(false);
    }

    @Override
    public void showPasswordError(String msg, boolean isFocus) {
        textInputPassword.setError(msg);
        if (TextUtils.isEmpty(msg)) {
            textInputPassword.setErrorEnable(false);
        }
        if (isFocus) {
            textInputPassword.requestFocus();
        }
    }

    @Override
    public void hidePasswordError() {
        textInputPassword.setErrorEnable(false);
    }

    @Override
    public void validateDataSuccess(RegistrationData data) {
        registrationPresenter.registration(data);
    }

}
