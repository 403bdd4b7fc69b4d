/*
 * Shows company profile fields that can switch between a read-only mode and an editing mode, under
 * a presenter that decides the mode and validates input. The view builds and injects its presenter
 * and attaches itself. The presenter then calls back to fill the fields (showCompanyData), set up
 * the taxation choices (showTaxationSpinner), switch modes (changeState), report field errors, and
 * enable or disable Save. Edits flow back the other way: while the view is editable, each text
 * change rebuilds a ProfileData snapshot from the inputs and asks the presenter to re-check the
 * Save button. Save sends the same snapshot to the presenter.
 */
package com.solrelor.register.ui.pages.settings.profile;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.AppBase;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.profile.ProfileData;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.presenters.settings.ProfileSettingEditablePresenter;
import com.solrelor.register.ui.viewimpl.settings.ProfileSettingsEditableView;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.util.Util;
import com.obnolor.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfileSettingsView extends LinearLayout implements ProfileSettingsEditableView, ErrorView, SuccessView, ProgressView {

    @BindView(com.solrelor.register.R.id.company_name_input)
    TextInput inputCompanyNameOfficial;

    @BindView(com.solrelor.register.R.id.trade_name_input)
    TextInput inputCompanyName;

    @BindView(com.solrelor.register.R.id.deviceIdView)
    TextInput inputDeviceId;

    @BindView(com.solrelor.register.R.id.country_selector)
    SpinnerWithHintView countrySpinner;

    @BindView(com.solrelor.register.R.id.currency_selector)
    SpinnerWithHintView currencySpinner;

    @BindView(com.solrelor.register.R.id.address_input)
    TextInput inputAddress;

    @BindView(com.solrelor.register.R.id.address_actual_input)
    TextInput inputAddressFact;

    @BindView(com.solrelor.register.R.id.vat_number_input)
    TextInput inputVatNumber;

    @BindView(com.solrelor.register.R.id.taxation_system_input)
    SpinnerWithHintView spinnerTaxationSystem;

    @BindView(com.solrelor.register.R.id.address_payment_input)
    TextInput inputPaymentAddress;

    @BindView(R.id.cancel_button)
    Button btnCancel;

    @BindView(com.solrelor.register.R.id.btnSave)
    Button btnSave;

    @BindView(com.solrelor.register.R.id.btnEdit)
    Button btnEdit;

    private ProfileSettingEditablePresenter presenter;
    /**
     * Stays null until showTaxationSpinner runs. showCompanyData skips the taxation selection
     * while it is null, and getProfileData reads the selected item from it.
     */
    private SpinnerAdapterArrowRight<Taxation> taxationAdapter;
    /**
     * One shared watcher for all editable text inputs, created in initListeners and added or
     * removed as a unit by changeState.
     */
    private TextWatcher textWatcher;
    /**
     * Id of the company last shown, echoed back in every ProfileData built here. It stays 0, the
     * int default, until showCompanyData runs.
     */
    private int companyId;

    public ProfileSettingsView(Context context) {
        this(context, null);
    }

    public ProfileSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflates the layout into this LinearLayout itself, so the bindings on the next line
        // resolve against this view's own children.
        inflate(context, com.solrelor.register.R.layout.view_setting_profile_editable, this);
        ButterKnife.bind(this, this);

        // The device id is display-only in every mode; changeState also keeps it disabled.
        inputDeviceId.setNotEditable();

        presenter = new ProfileSettingEditablePresenter();
        ((AppBase) getContext().getApplicationContext()).getAppComponent().inject(presenter);
        presenter.onFirstViewAttach(this);

        initListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches from the presenter when the view leaves the window, so later presenter results
        // are not delivered to a removed view.
        presenter.detachView();
    }

    @Override
    public void showCompanyData(ProfileData data) {
        companyId = data.getId();
        inputCompanyNameOfficial.setText(data.getCompanyNameOfficial());
        inputAddress.setText(data.getCompanyAddress());
        inputAddressFact.setText(data.getCompanyAddressFact());
        inputCompanyName.setText(data.getCompanyName());
        // The device id comes from local account storage, not from the profile data passed in.
        inputDeviceId.setText(AccountStorage.getInstance().getDeviceId());
        inputVatNumber.setText(data.getVatNumber());

        Taxation taxation = data.getTaxation();
        // Preselects the taxation entry only when the spinner already has an adapter and the
        // profile carries a taxation value; otherwise the spinner keeps its current selection.
        if ((taxationAdapter != null) && (taxation != null)) {
            spinnerTaxationSystem.setSelection(Util.getIndex(spinnerTaxationSystem.getSpinner(), taxation));
        }
        inputPaymentAddress.setText(data.getPaymentAddress());

        // Lets the presenter set the Save button state from the freshly loaded data, before the
        // user has edited anything.
        presenter.checkConfirmButton(data);
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // The view draws no progress bar itself. It posts an event on the default EventBus for
        // whichever subscriber shows the bar, and ignores the presenter argument.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override
    public void showError(Presenter presenter, MessageItem messageItem) {
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void networkError(Presenter presenter, MessageItem messageItem) {
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void showSuccess(Presenter presenter, MessageItem messageItem) {
        // Ignores the message item and always shows the fixed "profile data saved" text.
        Util.showToast(com.solrelor.register.R.string.profile_data_saved);
    }

    /**
     * Mode switch from the presenter. For example, showButtons=true with editable=false shows only
     * Edit, while showButtons=true with editable=true shows Cancel and Save; with
     * showButtons=false no button shows in either mode.
     */
    @Override
    public void changeState(boolean showButtons, boolean editable, boolean showPaymentAddress) {

        inputPaymentAddress.setVisibility(showPaymentAddress ? VISIBLE : GONE);
        inputCompanyNameOfficial.setEnabled(editable);
        inputCompanyName.setEnabled(editable);
        inputAddressFact.setEnabled(editable);
        inputDeviceId.setEnabled(false);
        countrySpinner.setEnabled(editable);
        currencySpinner.setEnabled(editable);
        inputAddress.setEnabled(editable);
        inputVatNumber.setEnabled(editable);
        inputPaymentAddress.setEnabled(editable);
        spinnerTaxationSystem.setEnabled(editable);

        btnCancel.setVisibility(showButtons && editable ? VISIBLE : GONE);
        btnSave.setVisibility(showButtons && editable ? VISIBLE : GONE);
        btnEdit.setVisibility(showButtons && !editable ? VISIBLE : GONE);

        // The watcher is attached only while editing, so text set by showCompanyData in read-only
        // mode does not trigger Save re-checks.
        if (editable) {
            inputCompanyNameOfficial.addTextChangedListener(textWatcher);
            inputCompanyName.addTextChangedListener(textWatcher);
            inputAddressFact.addTextChangedListener(textWatcher);
            inputAddress.addTextChangedListener(textWatcher);
            inputVatNumber.addTextChangedListener(textWatcher);
            inputPaymentAddress.addTextChangedListener(textWatcher);
        } else {
            inputCompanyNameOfficial.removeTextChangedListener(textWatcher);
            inputCompanyName.removeTextChangedListener(textWatcher);
            inputAddressFact.removeTextChangedListener(textWatcher);
            inputAddress.removeTextChangedListener(textWatcher);
            inputVatNumber.removeTextChangedListener(textWatcher);
            inputPaymentAddress.removeTextChangedListener(textWatcher);
        }

    }

    @Override
    public void companyNameError(String value) {
        Util.showToast(value);
        inputCompanyName.requestFocus();
    }

    @Override
    public void companyPaymentPlaceError(String value) {
        Util.showToast(value);
        inputPaymentAddress.requestFocus();
    }

    @Override
    public void companyNameOfficialError(String value) {
        Util.showToast(value);
        inputCompanyNameOfficial.requestFocus();
    }

    @Override
    public void companyAddressError(String value) {
        Util.showToast(value);
        inputAddress.requestFocus();
    }

    @Override
    public void companyAddressFactError(String value) {
        Util.showToast(value);
        inputAddressFact.requestFocus();
    }

    @Override
    public void vatNumberError(String value) {
        Util.showToast(value);
        inputVatNumber.requestFocus();
    }

    @Override
    public void enableConfirmButton(boolean enabled) {
        btnSave.setEnabled(enabled);
    }

    @Override
    public void showTaxationSpinner(List<Taxation> items) {
        taxationAdapter = new SpinnerAdapterArrowRight<>(spinnerTaxationSystem.getSpinner(), items);
        spinnerTaxationSystem.setAdapter(taxationAdapter);
    }

    /**
     * Snapshots the current inputs with surrounding whitespace trimmed. Country and currency are
     * not included. This needs taxationAdapter set and an item selected, since the code is read
     * straight from the selected Taxation.
     */
    private ProfileData getProfileData() {
        return ProfileData.Builder.aProfileData()
                .withId(companyId)
                .withCompanyNameOfficial(inputCompanyNameOfficial.getText().trim())
                .withCompanyAddress(inputAddress.getText().trim())
                .withCompanyName(inputCompanyName.getText().trim())
                .withCompanyAddressFact(inputAddressFact.getText().trim())
                .withVatNumber(inputVatNumber.getText().trim())
                .withPaymentAddress(inputPaymentAddress.getText().trim())
                .withTaxationCode(taxationAdapter.getSelectedItem().getCode())
                .build();
    }

    private void initListeners() {
        btnCancel.setOnClickListener(v -> presenter.onCancelClick());

        // The profile is read when Save is clicked, so it reflects the inputs at that moment.
        btnSave.setOnClickListener(v -> presenter.onSaveClick(getProfileData()));

        btnEdit.setOnClickListener(v -> presenter.onEditClick());

        textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks Save after every change to any watched field, using the full trimmed
                // form contents rather than just the changed text.
                presenter.checkConfirmButton(getProfileData());
            }
        };
    }
}
