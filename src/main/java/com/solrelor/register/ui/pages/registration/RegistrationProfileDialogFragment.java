/*
 * Shows the registration profile dialog, where the user enters the company's legal name, trade
 * name and address and sets up VAT rates, then passes the collected data to
 * RegistrationProfilePresenter. onViewCreated wires the inputs first, then creates, injects and
 * attaches both presenters, which call back through showCompanyData, showVatList and the taxation
 * spinner methods to fill the form. While the user types, text watchers send each company field to
 * RegistrationProfileDataValidationPresenter, which answers through the show and hide error
 * callbacks. The VAT rates exist only as RadioButtonWithDelete children of radioGroupVat. The
 * continue handler reads them back from there, builds a VatSetting and a CompanyTO, and shows any
 * problem as a toast.
 */
package com.solrelor.register.ui.pages.registration;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.components.vat.VatSetting;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.dialogs.BaseDialogFragmentWithToolbar;
import com.solrelor.register.ui.pages.registration.views.CustomRadioGroup;
import com.solrelor.register.ui.pages.registration.views.RadioButtonWithDelete;
import com.solrelor.register.ui.pages.registration.views.VatRateInputFilterProvider;
import com.solrelor.register.ui.presenters.registration.RegistrationProfileDataValidationPresenter;
import com.solrelor.register.ui.presenters.registration.RegistrationProfilePresenter;
import com.solrelor.register.ui.viewimpl.registration.RegistrationProfileDataValidationView;
import com.solrelor.register.ui.viewimpl.registration.RegistrationProfileView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RegistrationProfileDialogFragment extends BaseDialogFragmentWithToolbar implements RegistrationProfileView, RadioButtonWithDelete.OnDeleteListener, RegistrationProfileDataValidationView {

    /**
     * The binding class fills these views when the layout is bound and sets them back to null on
     * unbind. cancelButton is the only one looked up as optional, so it may be null.
     */
    @BindView(R.id.text_input_legal_name)
    TextInput textInputLegalName;
    @BindView(R.id.text_input_trade_name)
    TextInput textInputTradeName;
    @BindView(R.id.text_input_legal_address)
    TextInput textInputLegalAddress;
    @BindView(R.id.continue_button)
    CustomButton continueButton;
    @BindView(R.id.cancel_button)
    CustomButton cancelButton;
    @BindView(R.id.check_box_use_vat)
    CheckBox checkBoxVatUsed;
    @BindView(R.id.radio_group_vat)
    CustomRadioGroup radioGroupVat;
    @BindView(R.id.layout_vat_settings)
    LinearLayout layoutVatSettings;
    @BindView(R.id.layout_main)
    LinearLayout layoutMain;
    @BindView(R.id.text_input_new_vat)
    TextInput textInputNewVat;
    @BindView(R.id.vat_info_text_view)
    CustomFontTextView vatInfoTextView;
    @BindView(R.id.taxation_type_selector)
    SpinnerWithHintView spinnerSpecialTaxationType;
    /**
     * Assigned only when showSpecialTaxationSpinner runs. Until then getSpecialTaxationType
     * returns null.
     */
    private SpinnerAdapterArrowRight<SpecialTaxationType> taxationTypeAdapter;


    /**
     * Bundle key for the flag that controls the back icon, the cancel button and whether the
     * dialog can be cancelled.
     */
    private final static String ARG_BACK_ALLOWED = "ARG_BACK_ALLOWED";
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 99;

    private RegistrationProfilePresenter presenter;
    private RegistrationProfileDataValidationPresenter validationPresenter;
    private RegistrationListener listener;
    /**
     * The watchers are kept in fields so that onDestroyView can remove the same instances that the
     * init methods added.
     */
    private SimpleTextWatcher companyNameTextWatcher;
    private SimpleTextWatcher companyTradeNameTextWatcher;
    private SimpleTextWatcher addressTextWatcher;

    /**
     * Defaults to true here, but onArguments reads false when the bundle lacks the key.
     */
    private boolean backAllowed = true;

    /**
     * Stores the title resource and backAllowed in the arguments and sets cancelability from the
     * same flag. The listener is kept in a plain field rather than the bundle, and
     * onRegistrationSuccess checks it for null before calling it.
     */
    public static RegistrationProfileDialogFragment createInstance(final boolean backAllowed, final RegistrationListener listener) {
        final RegistrationProfileDialogFragment fragment = new RegistrationProfileDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("arg_title_id", R.string.registration_profile_title);
        bundle.putBoolean(ARG_BACK_ALLOWED, backAllowed);
        fragment.setArguments(bundle);
        fragment.setCancelable(backAllowed);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        // Shows the back arrow only when going back is allowed. Otherwise it uses the icon of
        // HomeIcon.NULL.
        return (backAllowed ? HomeIcon.BACK : HomeIcon.NULL).getIconRes();
    }

    @Override
    protected int getHeight() {
        // On tablets the dialog gets a fixed height from Util. On phones it fills the screen.
        return Util.isTablet() ? Util.getDialogHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWidth() {
        return Util.isTablet() ? Util.getDialogWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_registration_profile;
    }

    @Override
    protected void onArguments(Bundle bundle) {
        super.onArguments(bundle);
        // A missing key reads as false, so a fragment created without createInstance shows no back
        // icon.
        backAllowed = bundle.getBoolean(ARG_BACK_ALLOWED, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On tablets the main column takes half the screen width; a 1600 px wide screen gives 800
        // px.
        if(Util.isTablet()) {
            layoutMain.getLayoutParams().width = Util.getScreenWidth() / 2;
        }
        // The cancel button is optional in the layout and is hidden when going back is not
        // allowed.
        if (cancelButton != null) {
            cancelButton.setVisibility(backAllowed ? View.VISIBLE : View.GONE);
        }

        initTextInputNewVat();
        initCompanyLegalNameInput();
        initCompanyTradeNameInput();
        initCompanyAddressInput();
        // Ticking or unticking VAT shows or hides the rate list, the new-rate input and the info
        // text together. The taxation spinner appears only when VAT is on and the presenter allows
        // special taxation.
        checkBoxVatUsed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Building a Scene from the existing layout and going to it animates the visibility
            // changes that follow.
            TransitionManager.go(new Scene(layoutVatSettings));
            radioGroupVat.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            textInputNewVat.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            vatInfoTextView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            spinnerSpecialTaxationType.setVisibility((!presenter.canUsedSpecialTaxation() || !isChecked)  ? View.GONE : View.VISIBLE);
        });

        // The presenters are created only after every listener is in place, because
        // onFirstViewAttach can call back into the show methods, which use the bound views.
        presenter = new RegistrationProfilePresenter();
        validationPresenter = new RegistrationProfileDataValidationPresenter();
        AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        appComponent.inject(presenter);
        appComponent.inject(this);
        presenter.onFirstViewAttach(this);
        validationPresenter.onFirstViewAttach(this);
    }

    /**
     * Removes the watchers and detaches both presenters before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        textInputLegalName.removeTextChangedListener(companyNameTextWatcher);
        textInputTradeName.removeTextChangedListener(companyTradeNameTextWatcher);
        textInputLegalAddress.removeTextChangedListener(addressTextWatcher);
        presenter.detachView();
        validationPresenter.detachView();
        super.onDestroyView();
    }

    /**
     * On an editor action, the typed rate is added and the field is cleared. If the rate is
     * rejected, its message is shown as a toast and the text stays for correction. Returning true
     * marks the action as handled.
     */
    private void initTextInputNewVat() {
        textInputNewVat.addFilter(VatRateInputFilterProvider.getDefault());
        textInputNewVat.addTextChangedListener(getZeroReplacerTextWatcher());
        final EditText editText = textInputNewVat.getEditText();
        editText.setOnEditorActionListener((v, actionId, event) -> {
            try {
                addNewVatIfNotExists(editText.getText().toString().trim());
                editText.setText("");
            } catch (IllegalArgumentException e) {
                Util.showToast(e.getMessage());
            }
            return true;
        });
    }

    /**
     * Strips a leading zero from whole numbers. The delete fires afterTextChanged again, so "007"
     * becomes "07" and then "7". "0" and "0.5" are left as they are.
     */
    private SimpleTextWatcher getZeroReplacerTextWatcher() {
        return new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                final String text = editable.toString();
                if (text.startsWith("0") && text.length() > 1 && !text.contains(".")) {
                    editable.delete(0, 1);
                }
            }
        };
    }

    /**
     * Validates the legal name on every change with false as the second argument, while
     * getCompanyData passes true for the same field.
     */
    private void initCompanyLegalNameInput() {
        companyNameTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                // The field is null once the bindings are cleared.
                if(textInputLegalName == null) {
                    return;
                }
                String companyLegalName = textInputLegalName.getText();
                validationPresenter.checkCompanyLegalName(companyLegalName, false);
            }
        };
        textInputLegalName.addTextChangedListener(companyNameTextWatcher);
    }

    /**
     * Same live validation as the legal name, applied to the trade name.
     */
    private void initCompanyTradeNameInput() {
        companyTradeNameTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                if(textInputTradeName == null) {
                    return;
                }
                String companyTradeName = textInputTradeName.getText();
                validationPresenter.checkCompanyTradeName(companyTradeName, false);
            }
        };
        textInputTradeName.addTextChangedListener(companyTradeNameTextWatcher);
    }

    /**
     * Same live validation, applied to the address.
     */
    private void initCompanyAddressInput() {
        addressTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(final Editable editable) {
                if(textInputLegalAddress == null) {
                    return;
                }
                String companyAddress = textInputLegalAddress.getText();
                validationPresenter.checkCompanyAddress(companyAddress, false);
            }
        };
        textInputLegalAddress.addTextChangedListener(addressTextWatcher);
    }

    @Override
    public void showCompanyData(final CompanyTO company) {
        AppLogger.log("company = " + new ObjectAnalyzer().toString(company));
        textInputLegalName.setText(company.getCompany_name_official());
        textInputTradeName.setText(company.getCompany_name());
        textInputLegalAddress.setText(company.getCompany_address());
    }

    @Override
    public void showVatList(final boolean vatObligatory, final List<VatNode> vatList, final VatNode defaulVat) {

        checkBoxVatUsed.setChecked(vatObligatory);
        AppLogger.log("vatList = " + vatList);
        radioGroupVat.removeAllViews();
        for (VatNode item : vatList) {
            final RadioButtonWithDelete button = new RadioButtonWithDelete(radioGroupVat.getContext());
            button.setId(View.generateViewId());
            button.setVatNode(item);
            button.setChecked(item.equals(defaulVat));
            button.setOnDeleteListener(this);
            // The index argument is MATCH_PARENT, which is -1, so addView appends each button
            // after the ones already present.
            radioGroupVat.addView(button, RadioGroup.LayoutParams.MATCH_PARENT, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void showSpecialTaxationSpinner(List<SpecialTaxationType> taxationTypeList, SpecialTaxationType selectedTaxationType) {
        spinnerSpecialTaxationType.setVisibility(View.VISIBLE);
        taxationTypeAdapter = new SpinnerAdapterArrowRight<SpecialTaxationType>(spinnerSpecialTaxationType.getSpinner(), taxationTypeList);
        spinnerSpecialTaxationType.setAdapter(taxationTypeAdapter);
        spinnerSpecialTaxationType.setSelection(Util.getIndex(spinnerSpecialTaxationType.getSpinner(), selectedTaxationType));
    }

    private SpecialTaxationType getSpecialTaxationType() {
        if(taxationTypeAdapter != null) {
            return taxationTypeAdapter.getSelectedItem();
        }
        return null;
    }

    @Override
    public void hideSpecialTaxationSpinner() {
        spinnerSpecialTaxationType.setVisibility(View.GONE);
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws after state has been
     * saved. The listener is notified after the dialog is dismissed.
     */
    @Override
    public void onRegistrationSuccess() {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.success();
        }
    }

    /**
     * Empty input is ignored without a message. The duplicate check uses VatNode equality through
     * List.contains and runs before the validity check, so a value that is both duplicate and
     * invalid reports only the duplicate. A new rate is appended unchecked, so it never becomes
     * the default by itself.
     */
    private void addNewVatIfNotExists(final String newVatValue) throws IllegalArgumentException {

        if (TextUtils.isEmpty(newVatValue)) return;

        final VatNode vatNode = VatNode.createFromString(newVatValue);
        List<VatNode> vatNodeList = getVatNodeList();

        // check if VatNode already exists
        if (vatNodeList.contains(vatNode)) {
            throw new IllegalArgumentException(Util.getString(R.string.error_registration_vat_already_exists));
        }

        // check if VatNode is valid
        if (!validationPresenter.isVatValid(vatNode)) {
            throw new IllegalArgumentException(Util.getString(R.string.error_registration_vat_not_valid));
        }

        final RadioButtonWithDelete button = new RadioButtonWithDelete(radioGroupVat.getContext());
        button.setId(View.generateViewId());
        button.setVatNode(vatNode);
        button.setOnDeleteListener(this);
        // As in showVatList, the index of -1 appends the button at the end.
        radioGroupVat.addView(button, RadioGroup.LayoutParams.MATCH_PARENT, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns false when the check box is not bound.
     */
    public boolean isVatUsed() {
        if (checkBoxVatUsed != null) {
            return checkBoxVatUsed.isChecked();
        }
        return false;
    }

    /**
     * Reads the rates back from the group's children in display order and skips any child that is
     * not a RadioButtonWithDelete. An empty group gives an empty list.
     */
    public List<VatNode> getVatNodeList() {
        final int vatListSize = radioGroupVat.getChildCount();
        final List<VatNode> vatList = new ArrayList<>(vatListSize);

        for (int i = 0; i < vatListSize; i++) {
            final View radio = radioGroupVat.getChildAt(i);

            if (!(radio instanceof RadioButtonWithDelete))
                continue;
            vatList.add(((RadioButtonWithDelete) radio).getVatNode());
        }
        return vatList;
    }

    /**
     * Returns the string value of the checked rate. Nothing checked, or a checked view that is not
     * a VAT button, throws with the localized default-VAT message. A button without a node throws
     * a plain message instead.
     */
    public String getVatDefault() throws IllegalArgumentException {
        final int selectedVatDefaultViewId = radioGroupVat.getCheckedRadioButtonId();
        // no radial selected
        if (selectedVatDefaultViewId == RadioGroup.NO_ID) {
            throw new IllegalArgumentException(Util.getString(R.string.error_select_default_vat));
        }

        final View v = radioGroupVat.findViewById(selectedVatDefaultViewId);
        // radial is not VatNode RadioButton
        if (v == null || !(v instanceof RadioButtonWithDelete)) {
            throw new IllegalArgumentException(Util.getString(R.string.error_select_default_vat));
        }

        final VatNode vatNode = ((RadioButtonWithDelete) v).getVatNode();

        if (vatNode == null) {
            throw new IllegalArgumentException("vatNode is null");
        }

        return vatNode.getStringValue();
    }

    /**
     * The three checks run in this order and each one overwrites error and focus, so the topmost
     * failing field wins. If both the address and the legal name fail, the message is
     * enter_company_name and focus ends on the legal name. Every check still runs, even after an
     * earlier one has failed.
     */
    public CompanyTO getCompanyData() throws IllegalArgumentException {
        String error = "";
        final String address = textInputLegalAddress.getText().trim();
        if (!validationPresenter.checkCompanyAddress(address, true)) {
            textInputLegalAddress.requestFocus();
            error = Util.getString(R.string.enter_address_company);
        }

        final String tradeName = textInputTradeName.getText().trim();
        if (!validationPresenter.checkCompanyTradeName(tradeName, true)) {
            textInputTradeName.requestFocus();
            error = Util.getString(R.string.enter_company_trade_name);
        }

        final String companyLegalName = textInputLegalName.getText().trim();
        if (!validationPresenter.checkCompanyLegalName(companyLegalName, true)) {
            textInputLegalName.requestFocus();
            error = Util.getString(R.string.enter_company_name);
        }

        if (!error.isEmpty()) {
            throw new IllegalArgumentException(error);
        }

        // Built from the trimmed values, so the data saved can differ from the text shown by
        // surrounding spaces.
        return new CompanyTO.Builder()
                .company_name_official(companyLegalName)
                .company_name(tradeName)
                .company_address(address)
                .build();
    }

    @Override
    public void onDeleteRadioButton(RadioButtonWithDelete radioButton) {
        if (!radioButton.getVatNode().isDeletable()) {
            Util.showToast(R.string.error_delete_vat_without_vat);
            return;
        }
        TransitionManager.go(new Scene(radioGroupVat));
        radioGroupVat.removeView(radioButton);
    }

    @OnClick(R.id.continue_button)
    public void onContinueClicked() {

        try {
            final boolean vatUsed = isVatUsed();
            final List<VatNode> vatNodeList = getVatNodeList();
            String defaultVat = "";

            // This check comes before getVatDefault, so an empty list reports error_empty_vat_list
            // instead of a missing default.
            if(vatUsed && vatNodeList.isEmpty()) {
                throw new IllegalArgumentException(Util.getString(R.string.error_empty_vat_list));
            }
            // check default vat
            if(vatUsed) {
                defaultVat = getVatDefault();

                // Also rejects a selected rate whose string value is empty.
                if (TextUtils.isEmpty(defaultVat)) {
                    throw new IllegalArgumentException(Util.getString(R.string.error_select_default_vat));
                }
            }
            // When VAT is off, the default stays "" and the current rate list is still sent, with
            // isVatUsed false.
            VatSetting vatSetting = new VatSetting.Builder()
                    .defaultValue(defaultVat)
                    .vatNodeList(vatNodeList)
                    .isVatUsed(vatUsed)
                    .build();
            // getCompanyData is called only here, after the VAT checks. The special taxation type
            // is null if the spinner was never filled.
            presenter.onSaveSettingsAndContinue(getCompanyData(), vatSetting, getSpecialTaxationType());
        } catch (IllegalArgumentException e) {
            Util.showToast(e.getMessage());
        }
    }

    @Override
    public void showCompanyLegalNameError(String errorMessage) {
        // An empty message leaves any error already shown on the field unchanged.
        if(!TextUtils.isEmpty(errorMessage)) {
            textInputLegalName.setError(errorMessage);
        }
    }

    @Override
    public void hideCompanyLegalNameError() {
        // Clears the text and turns off the error state, undoing showCompanyLegalNameError.
        textInputLegalName.setError("");
        textInputLegalName.setErrorEnable(false);
    }

    @Override
    public void showCompanyTradeNameError(String errorMessage) {
        // Same rule as the legal name: an empty message changes nothing.
        if(!TextUtils.isEmpty(errorMessage)) {
            textInputTradeName.setError(errorMessage);
        }
    }

    @Override
    public void hideCompanyTradeNameError() {
        // Clears the trade name error and disables its error state.
        textInputTradeName.setError("");
        textInputTradeName.setErrorEnable(false);
    }

    @Override
    public void showCompanyAddressError(String errorMessage) {
        // Same rule for the address field.
        if(!TextUtils.isEmpty(errorMessage)) {
            textInputLegalAddress.setError(errorMessage);
        }
    }

    @Override
    public void hideCompanyAddressError() {
        // Clears the address error and disables its error state.
        textInputLegalAddress.setError("");
        textInputLegalAddress.setErrorEnable(false);
    }

    @Override
    public int getTitleToolbarResId() {
        // View ids that the toolbar base class uses to find the title and the toolbar in this
        // layout.
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }
}
