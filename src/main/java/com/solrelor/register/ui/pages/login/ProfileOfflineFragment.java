/*
 * Shows a company profile form with name and address inputs and country and currency spinners. The
 * continue button is enabled only while both text fields are non-empty. The spinners are filled
 * first, then text watchers are attached and initProfile runs. Continue runs validate and, only on
 * success, save. Back posts a confirmation dialog through the EventBus.
 */
package com.solrelor.register.ui.pages.login;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.Country;
import com.solrelor.register.components.enums.CurrencyCode;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.views.input.SimpleTextWatcher;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Заполнение данных о компании.
 */
public class ProfileOfflineFragment extends BaseFragmentWithToolbar {

    public static final String EXTRA_SETUP_ACCESS_CODE = "setup_access_code";

    @BindView(R.id.company_name_input)
    TextInput mEdtCompanyName;
    @BindView(R.id.countrySpinner)
    AppCompatSpinner mCountrySpinner;
    @BindView(R.id.currencySpinner)
    AppCompatSpinner mCurrencySpinner;
    @BindView(R.id.address_input)
    TextInput mEdtAddress;
    @BindView(R.id.checkBoxSetupAccessCode)
    CheckBox mCheckBoxSetupAccessCode;
    @BindView(R.id.setup_access_code_label)
    CustomFontTextView mSetupAccessCodeInfo;

    @BindView(R.id.btnBack)
    CustomFontButton mBtnBack;

    @BindView(R.id.continue_button)
    CustomFontButton mBtnContinue;

    private SpinnerAdapterArrowRight<Country> mCountryArrayAdapter;
    private SpinnerAdapterArrowRight<Currency> mCurrencyArrayAdapter;

    /**
     * The arguments carry the toolbar title's string resource under the key ARG_TITLE_STRING_ID.
     */
    public static ProfileOfflineFragment createInstance(){
        ProfileOfflineFragment profileOnlineFragment = new ProfileOfflineFragment();

        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.profile_title);
        profileOnlineFragment.setArguments(args);

        return profileOnlineFragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_profile_offline;
    }

    @Override
    public int getToolbarResId() {
        return R.id.toolbar;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getHomeUpIconId() {
        // Takes the toolbar's up icon from the NULL HomeIcon constant.
        return HomeIcon.NULL.getIconRes();
    }

    @Override
    public void onCreateView(View rootView, Bundle savedInstanceState) {
        super.onCreateView(rootView, savedInstanceState);

        // Spinner adapters are created before initProfile runs, so the selection getters already
        // have adapters to read from when it does.
        initCountrySpinner();
        initCurrencySpinner();

        mEdtCompanyName.addTextChangedListener(textWatcher);
        mEdtAddress.addTextChangedListener(textWatcher);

        initProfile();
    }

    protected void initCountrySpinner(){
        // Offers every Country constant in declaration order.
        List<Country> list = Arrays.asList(Country.values());
        mCountryArrayAdapter = new SpinnerAdapterArrowRight<>(mCountrySpinner, list);
        mCountrySpinner.setAdapter(mCountryArrayAdapter);
    }

    protected void initCurrencySpinner(){
        // Currency choices come from CurrencyCode rather than from the enum values directly.
        List<Currency> list = CurrencyCode.getCurrencyList();
        mCurrencyArrayAdapter = new SpinnerAdapterArrowRight<>(mCurrencySpinner, list);
        mCurrencySpinner.setAdapter(mCurrencyArrayAdapter);
    }

    protected Country getSelectedCountry(){
        // Returns null until the spinner is initialized, which validate reports as no country
        // chosen.
        return mCountryArrayAdapter == null ? null : mCountryArrayAdapter.getSelectedItem();
    }

    protected Currency getSelectedCurrency(){
        return mCurrencyArrayAdapter == null ? null : mCurrencyArrayAdapter.getSelectedItem();
    }

    protected void initProfile() {
    }

    /**
     * Shared by both text inputs, so any edit in either field re-evaluates the continue button.
     */
    protected TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(final Editable name) {
            hideShowConfirmButton();
        }
    };

    protected void hideShowConfirmButton() {
        // Example: name "A" with an empty address leaves the button disabled, and typing any
        // address character enables it. The state is recomputed only on text changes, so before
        // the first edit the button keeps whatever state it already had.
        mBtnContinue.setEnabled(mEdtCompanyName.getText().length() > 0 && mEdtAddress.getText().length() > 0);
    }

    private void confirmClose() {

        // The dialog asks whether to cancel editing and offers yes and no buttons.
        TwoButtonDialogFragment dialogFragment =
                TwoButtonDialogFragment.createInstance(R.string.attention, R.string.cancel_edit_data, R.string.yes, R.string.no);
        dialogFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onRightButtonClick() {
            }
        });
        // The dialog is handed to the EventBus as a DialogMessageEvent instead of being shown by
        // this fragment.
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    /*
     * Проверка введенных данных.
     */
    protected boolean validate(){
        // Checks run in the order name, country, currency, address and stop at the first failure,
        // showing only its toast. Only an empty name also moves the focus. Returns true only when
        // all four checks pass.
        if (mEdtCompanyName.getText().length() == 0) {
            Util.showErrorToast(R.string.enter_company_name);
            mEdtCompanyName.requestFocus();
        } else if (getSelectedCountry() == null) {
            Util.showErrorToast(R.string.choose_country);
        } else if (getSelectedCurrency() == null) {
            Util.showErrorToast(R.string.choose_currency);
        } else if (mEdtAddress.getText().length() == 0) {
            Util.showErrorToast(R.string.enter_address_company);
        } else
            return true;

        return false;
    }

    @OnClick({R.id.btnBack, R.id.continue_button})
    public void onViewClicked(View view) {
        // Both buttons share this handler through the view binding, so the view id selects the
        // action.
        switch (view.getId()) {
            case R.id.btnBack:
                confirmClose();
                break;
            case R.id.continue_button:
                doContinue();
                break;
        }
    }

    protected void doContinue(){
        // save is reached only after validate returns true.
        if (validate()) {
            save();
        }
    }

    protected void save() {
        Country selectedCountry = getSelectedCountry();
    }

    protected void successSave() {

        Util.showErrorToast(R.string.profile_data_saved);

        // The null check covers calls made after unbind has cleared the bound fields.
        if (mCheckBoxSetupAccessCode != null && mCheckBoxSetupAccessCode.getVisibility() == View.VISIBLE) {
        }
    }
}
