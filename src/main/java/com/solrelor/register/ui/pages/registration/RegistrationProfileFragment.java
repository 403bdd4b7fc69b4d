/*
 * Shows and edits a company's registration profile: legal name, trade name, legal address, and a
 * list of VAT rates with one default. The presenter fills the views through showCompanyData and
 * showVatList. The validation presenter checks the legal name and address as they are typed and
 * shows or clears errors through the show/hide error methods. Rates typed into the new-VAT field
 * become RadioButtonWithDelete children of radioGroupVat, and that group is the only store of the
 * current list and of the checked default. On continue, the VAT settings and company data are read
 * back from the views, checked, and handed to the presenter; any IllegalArgumentException on that
 * path is shown as an error toast.
 */
package com.solrelor.register.ui.pages.registration;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.vat.VatNode;
import com.solrelor.register.components.vat.VatSetting;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.pages.registration.views.CustomRadioGroup;
import com.solrelor.register.ui.pages.registration.views.RadioButtonWithDelete;
import com.solrelor.register.ui.pages.registration.views.VatInputFilter;
import com.solrelor.register.ui.presenters.registration.RegistrationProfileDataValidationPresenter;
import com.solrelor.register.ui.presenters.registration.RegistrationProfilePresenter;
import com.solrelor.register.ui.viewimpl.registration.RegistrationProfileDataValidationView;
import com.solrelor.register.ui.viewimpl.registration.RegistrationProfileView;
import com.solrelor.register.ui.views.CustomButton;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class RegistrationProfileFragment extends BaseFragmentWithToolbar
        implements RegistrationProfileView,
        RadioButtonWithDelete.OnDeleteListener,
        RegistrationProfileDataValidationView
{
    /**
     * Key for the back flag written by createInstance and read back in onArguments.
     */
    private static final String ARG_BACK_ALLOWED = "ARG_BACK_ALLOWED";
    /**
     * Bounds handed to VatInputFilter for the new-VAT field.
     */
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 99;

    /**
     * Holds the leading-zero watcher attached in initTextInputNewVat.
     */
    private TextWatcher textWatcher;
    /**
     * Kept in fields so onDestroyView removes the same watcher instances that were added.
     */
    private SimpleTextWatcher companyNameTextWatcher;
    private SimpleTextWatcher addressTextWatcher;

    @BindView(R.id.text_input_legal_name)
    TextInput textInputLegalName;

    @BindView(R.id.text_input_trade_name)
    TextInput textInputTradeName;

    @BindView(R.id.text_input_legal_address)
    TextInput textInputLegalAddress;

    @BindView(R.id.continue_button)
    CustomButton continueButton;

    /**
     * May be absent from the layout; the binder looks it up as optional, so every use must
     * null-check it.
     */
    @Nullable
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


    /**
     * True until onArguments runs, but onArguments falls back to false when the key is missing, so
     * arguments without the flag hide the back icon and cancel button.
     */
    private boolean backAllowed = true;
    private RegistrationProfilePresenter presenter;
    private RegistrationProfileDataValidationPresenter validationPresenter;


    /**
     * Factory that packs the toolbar title resource and the back flag into the arguments bundle;
     * the title goes under a literal key, not a constant of this class.
     */
    public static RegistrationProfileFragment createInstance(final boolean isBackAllowed) {
        final RegistrationProfileFragment fragment = new RegistrationProfileFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("ARG_TITLE_STRING_ID", R.string.registration_profile_title);

        bundle.putBoolean(ARG_BACK_ALLOWED, isBackAllowed);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getHomeUpIconId() {
        // The BACK icon is shown only when backAllowed is true; otherwise HomeIcon.NULL is used.
        HomeIcon icon = backAllowed ? HomeIcon.BACK : HomeIcon.NULL;
        return icon.getIconRes();
    }

    @Override
    protected void onArguments(Bundle args) {
        super.onArguments(args);
        backAllowed = args.getBoolean(ARG_BACK_ALLOWED, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On tablets the main column is narrowed to half the screen, e.g. a 1600 px wide screen
        // gives 800 px, by changing the existing layout params in place.
        if (Util.isTablet()) {
            final int maxWidth = Util.getScreenWidth() / 2;
            layoutMain.getLayoutParams().width = maxWidth;
        }

        if (cancelButton != null) {
            cancelButton.setVisibility(backAllowed ? View.VISIBLE : View.GONE);
        }

        initTextInputNewVat();
        initCompanyLegalNameInput();
        initCompanyAddressInput();

        // TransitionManager.go is called before the visibility changes, so the radio group and
        // new-VAT field appear and disappear with a transition inside layoutVatSettings.
        checkBoxVatUsed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final Scene scene = new Scene(layoutVatSettings);
            TransitionManager.go(scene);

            radioGroupVat.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            textInputNewVat.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        presenter = new RegistrationProfilePresenter();
        // The text watchers added above call validationPresenter, so it must exist before either
        // presenter is attached and can set text into those inputs.
        validationPresenter = new RegistrationProfileDataValidationPresenter();

        final AppComponent appComponent = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        appComponent.inject(presenter);
        // Injection happens before onFirstViewAttach, so the presenter has its dependencies when
        // it first talks to this view.
        appComponent.inject(this);

        presenter.onFirstViewAttach(this);
        validationPresenter.onFirstViewAttach(this);
    }

    @Override
    public void onDestroyView() {
        // Watchers are removed while the bound fields still point at the views, and before the
        // presenters detach, so no late edit reaches a detached presenter.
        textInputLegalName.removeTextChangedListener(companyNameTextWatcher);
        textInputLegalAddress.removeTextChangedListener(addressTextWatcher);
        presenter.detachView();
        validationPresenter.detachView();
        super.onDestroyView();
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
        return R.layout.fragment_registration_profile;
    }

    private void initTextInputNewVat() {
        final EditText editText = textInputNewVat.getEditText();

        // Each keystroke passes the VatInputFilter built with the 0..99 bounds, and then the
        // watcher removes a leading zero.
        editText.setFilters(new InputFilter[]{new VatInputFilter(MIN_VALUE, MAX_VALUE)});
        editText.addTextChangedListener(textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                final String vatNumber = editable.toString();
                // Deleting inside afterTextChanged fires the watcher again, so "007" becomes "07"
                // and then "7"; a lone "0" is kept because its length is 1.
                if (vatNumber.startsWith("0") && vatNumber.length() > 1) {
                    editable.delete(0, 1);
                }
            }
        });

        // Any editor action tries to add the trimmed text as a rate. On success, and also on empty
        // input, the field is cleared. On a rejected rate the text stays for correction and the
        // message is toasted. Returning true consumes the action.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            try {
                addNewVatIfNotExists(editText.getText().toString().trim());
                editText.setText("");
            } catch (IllegalArgumentException illegalArgument) {
                Util.showErrorToast(illegalArgument.getMessage());
            }

            return true;
        });
    }

    private void initCompanyLegalNameInput(){
        companyNameTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (textInputLegalName == null) {
                    return;
                }

                final String companyLegalName = textInputLegalName.getText();
                // Each edit rechecks the full current text; the boolean result is ignored here,
                // and only getCompanyData acts on it.
                validationPresenter.checkCompanyLegalName(companyLegalName, false);
            }
        };

        textInputLegalName.addTextChangedListener(companyNameTextWatcher);
    }

    private void initCompanyAddressInput() {
        addressTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (textInputLegalAddress == null) {
                    return;
                }

                final String companyAddress = textInputLegalAddress.getText();
                validationPresenter.checkCompanyAddress(companyAddress, false);
            }
        };

        textInputLegalAddress.addTextChangedListener(addressTextWatcher);
    }

    @Override
    public void showCompanyData(CompanyTO company) {
        // Logs the whole company object as text.
        AppLogger.log("company = " + new ObjectAnalyzer().toString(company));

        textInputLegalName.setText(company.getCompany_name_official());
        textInputTradeName.setText(company.getCompany_name());
        textInputLegalAddress.setText(company.getCompany_address());
    }

    @Override
    public void showVatList(boolean checked, List<VatNode> vatList, VatNode vatDefaultValue) {
        checkBoxVatUsed.setChecked(checked);
        AppLogger.log("vatList = " + vatList);

        // The group is rebuilt from scratch, so any rates the user added before this call are
        // dropped.
        radioGroupVat.removeAllViews();

        for (VatNode vatNode : vatList) {
            final RadioButtonWithDelete button = new RadioButtonWithDelete(radioGroupVat.getContext());
            button.setId(View.generateViewId());
            button.setVatNode(vatNode);

            // Only the node equal to vatDefaultValue starts checked; if none matches, no default
            // is selected and continue will fail until the user picks one.
            boolean vatWasSelected = vatNode.equals(vatDefaultValue);
            button.setChecked(vatWasSelected);

            button.setOnDeleteListener(this);
            radioGroupVat.addView(button, -1, new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Валидация
     */
    private void addNewVatIfNotExists(final String newNode) throws IllegalArgumentException {
        // Blank input is ignored without an error, so the caller clears the field and adds
        // nothing.
        if (TextUtils.isEmpty(newNode)) {
            return;
        }

        final VatNode vatNew = VatNode.createFromString(newNode);

        final List<VatNode> vatNodeList = getVatNodeList();
        // Duplicates are found with VatNode equality over the nodes currently in the group, and
        // are rejected before validity is checked.
        if (vatNodeList.contains(vatNew)) {
            throw new IllegalArgumentException(Util.getString(R.string.error_registration_vat_already_exists));
        }

        if (!validationPresenter.isVatValid(vatNew)) {
            throw new IllegalArgumentException(Util.getString(R.string.error_registration_vat_not_valid));
        }

        // A newly added rate is left unchecked; it becomes the default only if the user selects
        // it.
        final RadioButtonWithDelete button = new RadioButtonWithDelete(radioGroupVat.getContext());
        button.setId(View.generateViewId());
        button.setVatNode(vatNew);
        button.setOnDeleteListener(this);
        radioGroupVat.addView(button, -1, new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * @return - true - если использование НДС подключено
     */
    public boolean isVatUsed() {
        // Returns false once the checkbox reference is null, e.g. after the bindings are cleared.
        if (checkBoxVatUsed != null) {
            return checkBoxVatUsed.isChecked();
        }

        return false;
    }

    /**
     * Reads the list straight from the group's children in display order, skipping any child that
     * is not a RadioButtonWithDelete.
     */
    public List<VatNode> getVatNodeList() {
        final int childCount = radioGroupVat.getChildCount();
        final List<VatNode> vatNodeList = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            View child = radioGroupVat.getChildAt(i);
            if (child instanceof RadioButtonWithDelete) {
                RadioButtonWithDelete currentButton = (RadioButtonWithDelete) child;
                vatNodeList.add(currentButton.getVatNode());
            }
        }

        return vatNodeList;
    }

    public String getVatDefault() throws IllegalArgumentException {
        // Three failures throw: nothing checked, the checked id not resolving to a
        // RadioButtonWithDelete, or that button having no VatNode. The last uses a raw message,
        // which the caller toasts as is.
        final int id = radioGroupVat.getCheckedRadioButtonId();
        if (id == View.NO_ID) {
            throw new IllegalArgumentException(Util.getString(R.string.error_select_default_vat));
        }

        final View view = radioGroupVat.findViewById(id);
        if (view == null || !(view instanceof RadioButtonWithDelete)) {
            throw new IllegalArgumentException(Util.getString(R.string.error_select_default_vat));
        }

        final RadioButtonWithDelete button = (RadioButtonWithDelete) view;
        final VatNode vatNode = button.getVatNode();
        if (vatNode == null) {
            throw new IllegalArgumentException("vatNode is null");
        }

        return vatNode.getStringValue();
    }

    public CompanyTO getCompanyData() throws IllegalArgumentException {
        // Names and address are trimmed before checking, so whitespace-only input is checked as
        // empty; on failure the offending input gets focus before the throw.
        final String officialName = textInputLegalName.getText().trim();
        if (!validationPresenter.checkCompanyLegalName(officialName, true)) {
            textInputLegalName.requestFocus();
            throw new IllegalArgumentException(Util.getString(R.string.enter_company_name));
        }

        final String displayName = textInputTradeName.getText().trim();
        final String address = textInputLegalAddress.getText().trim();

        if (!validationPresenter.checkCompanyAddress(address, true)) {
            textInputLegalAddress.requestFocus();
            throw new IllegalArgumentException(Util.getString(R.string.enter_address_company));
        }

        return new CompanyTO.Builder().company_name_official(officialName).
                company_name(displayName).company_address(address).build();
    }

    @Override
    public void onDeleteRadioButton(RadioButtonWithDelete view) {
        // The transition scene is entered on the group before the removal, so deleting a rate
        // animates the remaining buttons.
        final Scene scene = new Scene(radioGroupVat);
        TransitionManager.go(scene);

        radioGroupVat.removeView(view);
    }

    @OnClick(R.id.continue_button)
    public void onContinueClicked() {
        try {
            // VAT checks run first: a used VAT needs a non-empty list and a checked default. When
            // VAT is off, defaultVat stays empty and the list is still passed along.
            final boolean useVat = isVatUsed();
            final List<VatNode> vatNodeList = getVatNodeList();
            if (useVat && vatNodeList.isEmpty()) {
                throw new IllegalArgumentException(Util.getString(R.string.error_empty_vat_list));
            }

            String defaultVat = "";
            if (useVat) {
                defaultVat = getVatDefault();
                if (TextUtils.isEmpty(defaultVat)) {
                    throw new IllegalArgumentException(Util.getString(R.string.error_select_default_vat));
                }
            }

            VatSetting vatSetting = new VatSetting.Builder().
                    defaultValue(defaultVat).vatNodeList(vatNodeList).isVatUsed(useVat).build();

            // getCompanyData is evaluated before the presenter call, so invalid company data
            // throws and nothing is saved.
            presenter.onSaveSettingsAndContinue(getCompanyData(), vatSetting);
        } catch (IllegalArgumentException illegalArgument) {
            Util.showErrorToast(illegalArgument.getMessage());
        }
    }

    /**
     * Валидация данных Юридического лица
     */
    @Override
    public void showCompanyLegalNameError(String errorMessage) {
        // An empty message is ignored, leaving any error already shown in place.
        if (!TextUtils.isEmpty(errorMessage)) {
            textInputLegalName.setError(errorMessage);
        }
    }

    @Override
    public void hideCompanyLegalNameError() {
        // The error text is cleared before the error state is turned off.
        textInputLegalName.setError("");
        textInputLegalName.setErrorEnable(false);
    }

    @Override
    public void showCompanyAddressError(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            textInputLegalAddress.setError(errorMessage);
        }
    }

    @Override
    public void hideCompanyAddressError() {
        textInputLegalAddress.setError("");
        textInputLegalAddress.setErrorEnable(false);
    }
}
