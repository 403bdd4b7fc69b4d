/*
 * Collects a legal form and an INN and sends them as an acquiring request, either during
 * registration or as a standalone dialog. A validation presenter checks the INN as it is typed and
 * on submit, and it drives the error display and the send button through the view callbacks. Once
 * validation succeeds, the request presenter submits the data. showLegalFormsList must build the
 * spinner adapter before initInnTextInput runs, because that method reads the selected form. The
 * required INN length depends on the selected form: 10 for COMPANY and 12 for anything else,
 * including no selection.
 */
package com.solrelor.register.ui.pages.acquiring;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.LegalForm;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.acquiring.AcquiringRequestData;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.presenters.acquiring.AcquiringDataValidationPresenter;
import com.solrelor.register.ui.presenters.acquiring.AcquiringRequestPresenter;
import com.solrelor.register.ui.viewimpl.acquiring.AcquiringDataValidationView;
import com.solrelor.register.ui.viewimpl.acquiring.AcquiringRequestView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcquiringRequestDialogFragment extends BaseDialogFragmentWithToolbar implements AcquiringRequestView, AcquiringDataValidationView {

    /**
     * One flag controls both the skip button's visibility and the registration-step behaviour
     * after a successful submit.
     */
    private static final String ARG_SKIP_BUTTON_KEY = "SHOW_SKIP_BUTTON";

    private static final int INN_LENGTH_COMPANY = 10;
    private static final int INN_LENGTH_ENT = 12;

    /**
     * Built in onViewCreated and kept, so that the same instances can be removed when the legal
     * form changes.
     */
    private InputFilter innLength10InputFilter;
    private InputFilter innLength12InputFilter;

    /**
     * Created and attached once, and it reads the current selection on every change, so switching
     * forms needs no new watcher.
     */
    private SimpleTextWatcher legalNumberTextWatcher;

    @BindView(R.id.skip_button)
    CustomButton skipButton;

    @BindView(R.id.close_button)
    CustomButton closeButton;

    @BindView(R.id.spinner_legal_form)
    SpinnerWithHintView spinnerLegalForm;

    @BindView(R.id.text_input_inn)
    TextInput textInputInn;

    @BindView(R.id.send_button)
    CustomButton sendButton;

    private AcquiringRequestPresenter acquiringRequestPresenter = new AcquiringRequestPresenter();
    private AcquiringDataValidationPresenter validationPresenter = new AcquiringDataValidationPresenter();

    private SpinnerAdapterArrowRight<LegalForm> spinnerAdapterLegalForm;

    private boolean isRegistrationStep = true;

    public static AcquiringRequestDialogFragment createInstance(boolean showSkipButton) {
        AcquiringRequestDialogFragment dialog = new AcquiringRequestDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_SKIP_BUTTON_KEY, showSkipButton);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    protected void onArguments(Bundle args) {
        super.onArguments(args);

        // Bundle.getBoolean returns false when the key is absent, which would be treated as the
        // standalone, non-registration mode.
        isRegistrationStep = args.getBoolean(ARG_SKIP_BUTTON_KEY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        innLength10InputFilter = new InputFilter.LengthFilter(INN_LENGTH_COMPANY);
        innLength12InputFilter = new InputFilter.LengthFilter(INN_LENGTH_ENT);

        acquiringRequestPresenter.onFirstViewAttach(this);
        validationPresenter.onFirstViewAttach(this);

        // Send starts disabled; hideLegalNumberError is the only place in this class that enables
        // it.
        sendButton.setEnabled(false);
        if (!isRegistrationStep) {
            skipButton.setVisibility(View.GONE);
            // The close button can be missing from the layout: its binding is optional and uses
            // findViewById.
            if (closeButton != null)
                closeButton.setVisibility(View.VISIBLE);
        }

        initInnTextInput();
    }

    /**
     * Runs on view creation and again on every spinner selection, and each run resets the hint,
     * the length filter and the focus listener for the current form.
     */
    private void initInnTextInput() {

        LegalForm legalForm = spinnerAdapterLegalForm.getSelectedItem();
        // Only SELFEMPLOYED gets the personal hint; every other form, and a null selection, gets
        // the company hint.
        if (legalForm == LegalForm.SELFEMPLOYED) {
            textInputInn.setHint(R.string.insert_your_inn);
        } else {
            textInputInn.setHint(R.string.insert_company_inn);
        }
        int expectedLength = legalForm == LegalForm.COMPANY ? INN_LENGTH_COMPANY : INN_LENGTH_ENT;

        // Both filters are removed before one is added, so repeated calls never stack limits. For
        // example, switching from COMPANY to another form leaves only the 12-character filter.
        textInputInn.removeFilter(innLength12InputFilter);
        textInputInn.removeFilter(innLength10InputFilter);
        if (legalForm == LegalForm.COMPANY)
            textInputInn.addFilter(innLength10InputFilter);
        else
            textInputInn.addFilter(innLength12InputFilter);

        // Adding a watcher on each call would stack listeners and run validation several times per
        // keystroke.
        if (legalNumberTextWatcher == null) {
            legalNumberTextWatcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String legalNumber = s.toString();
                    LegalForm currentForm = spinnerAdapterLegalForm.getSelectedItem();
                    int currentLength = currentForm == LegalForm.COMPANY ? INN_LENGTH_COMPANY : INN_LENGTH_ENT;
                    // Marks the input as complete only at exactly the expected length. For
                    // COMPANY, 10 characters gives true and 9 gives false.
                    boolean lastInput = legalNumber.length() == currentLength;

                    validationPresenter.checkLegalNumber(legalNumber, lastInput, currentLength);
                }
            };

            textInputInn.addTextChangedListener(legalNumberTextWatcher);
        }

        // This is reassigned on every call, and it captures the expectedLength of the form
        // selected at that moment. Losing focus validates the trimmed text as complete input.
        textInputInn.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            // Guards against the listener firing after unbind has nulled the field.
            if (textInputInn == null)
                return;

            if (!hasFocus) {
                validationPresenter.checkLegalNumber(textInputInn.getText().trim(), true, expectedLength);
            }
        });
    }

    @Override
    public void showLegalNumberError(String errorMsg, boolean clearField) {
        // Any error disables send. An empty message also turns error display off and clears the
        // layout's error text.
        textInputInn.setError(errorMsg);
        sendButton.setEnabled(false);

        if (TextUtils.isEmpty(errorMsg)) {
            textInputInn.setErrorEnable(false);
            textInputInn.getTextInputLayout().setError(errorMsg);
        }

        // Despite its name, clearField only moves focus back to the input here.
        if (clearField) {
            textInputInn.requestFocus();
        }
    }

    @Override
    public void hideLegalNumberError() {
        // The validation presenter's success path is the only route that re-enables send.
        textInputInn.setErrorEnable(false);
        sendButton.setEnabled(true);
    }

    @Override
    public void validateDataSuccess(AcquiringRequestData acquiringRequestData) {
        // Passes the validated data on to the request presenter; a successful submit comes back
        // through submitSuccess.
        acquiringRequestPresenter.submit(acquiringRequestData);
    }

    @Override
    public void showLegalFormsList(List<LegalForm> legalFormsList, LegalForm selectedLegalForm) {
        // Each call builds a new adapter, replacing any earlier one that initInnTextInput and
        // getAcquiringRequestData read.
        spinnerAdapterLegalForm = new SpinnerAdapterArrowRight<>(spinnerLegalForm.getSpinner(), legalFormsList);
        spinnerLegalForm.setAdapter(spinnerAdapterLegalForm);

        spinnerLegalForm.setSelectionChangeListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the form re-runs initInnTextInput, so the hint, the length limit and
                // the focus validation follow the new selection.
                initInnTextInput();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                sendButton.setEnabled(false);
            }
        });
    }

    public AcquiringRequestData getAcquiringRequestData() {
        // Gives a null legal form before the adapter exists. The INN text is trimmed before it is
        // sent.
        LegalForm selectedLegalForm = spinnerAdapterLegalForm != null ? spinnerAdapterLegalForm.getSelectedItem() : null;

        return new AcquiringRequestData.Builder()
                .tin(textInputInn.getText().trim())
                .legalForm(selectedLegalForm)
                .build();
    }

    @Override
    public void submitSuccess() {
        // A sticky post lets a subscriber that registers later still receive the navigation event.
        // Outside registration, dismissAllowingStateLoss avoids failing after the state has been
        // saved.
        if (isRegistrationStep)
            EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.GO_TO_MAIN_SCREEN));
        else
            dismissAllowingStateLoss();
    }

    @OnClick(R.id.send_button)
    public void onSubmitClicked() {
        AcquiringRequestData requestData = getAcquiringRequestData();
        // Same length rule as the watcher: COMPANY gives 10, any other form or null gives 12.
        int innLength = requestData.getLegalForm() == LegalForm.COMPANY ? INN_LENGTH_COMPANY : INN_LENGTH_ENT;

        validationPresenter.checkAcquiringRequestData(requestData, innLength);
    }

    @OnClick(R.id.skip_button)
    @Optional
    public void onSkipClicked() {
        // Skipping leads to the same main-screen event that a successful submit posts during
        // registration.
        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.GO_TO_MAIN_SCREEN));
    }

    @OnClick(R.id.close_button)
    @Optional
    public void onCloseButtonClicked() {
        dismissAllowingStateLoss();
    }

    // -- Toolbar --

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getHomeUpIconId() {
        // The registration step gets 0 instead of an icon resource; otherwise the close icon is
        // shown.
        return isRegistrationStep ? 0 : HomeIcon.CLOSE_BLACK.getIconRes();
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.dialog_acquiring_request;
    }
}
