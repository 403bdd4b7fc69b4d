/*
 * Shows the store-profile step of first login: read-only company fields, the device id and a store
 * picker, with a continue button that saves the picked store. onViewCreated sets up the widgets,
 * builds and injects a ProfileStorePresenter, then attaches this fragment, which implements the
 * view interfaces the presenter works through. The store adapter is the state shared by those
 * callbacks and hideShowConfirmButton, which enables continue only once a store is selected.
 * Navigation goes out as bus events: a save success opens FirstMultiLoginFragment, and a finished
 * sync opens SuccessLoginFragment, which then leads to the main screen.
 */
package com.solrelor.register.ui.pages.login;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.FragmentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Store;
import com.solrelor.register.dao.Stores;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.ui.adapters.spinner.SpinnerAdapterArrowRight;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragmentWithToolbar;
import com.solrelor.register.ui.presenters.ProfileStorePresenter;
import com.solrelor.register.ui.viewimpl.ProfileStoreView;
import com.solrelor.register.ui.views.SpinnerWithHintView;
import com.solrelor.register.ui.views.input.TextInput;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.Presenter;
import com.privevex.common.ui.viewimpl.ErrorView;
import com.privevex.common.ui.viewimpl.ProgressView;
import com.privevex.common.ui.viewimpl.SuccessView;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.Util;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class StoreProfileFragment extends BaseFragmentWithToolbar implements ProgressView, SuccessView, ErrorView, ProfileStoreView {
    @Inject
    EventBus eventBus;
    @BindView(R.id.layout_content)
    LinearLayout mainLayout;
    @BindView(R.id.company_name_input)
    TextInput companyNameInput;
    @BindView(R.id.trade_name_input)
    TextInput tradeNameInput;
    @BindView(R.id.country_selector)
    SpinnerWithHintView countrySelector;
    @BindView(R.id.currency_selector)
    SpinnerWithHintView currencySelector;
    @BindView(R.id.store_selector)
    SpinnerWithHintView storeSelector;
    @BindView(R.id.address_input)
    TextInput addressInput;
    @BindView(R.id.device_id_input)
    TextInput deviceIdInput;
    @BindView(R.id.continue_button)
    CustomFontButton continueButton;
    // Optional: not every layout variant has a cancel button
    @Nullable
    @BindView(com.obnolor.R.id.cancel_button)
    CustomFontButton cancelButton;

    /**
     * Built in showStoreList and stays null until a non-empty list arrives; both
     * hideShowConfirmButton and the continue click check for that null.
     */
    private SpinnerAdapterArrowRight<Store> storeSelectorAdapter;
    private TextWatcher textWatcher;
    private ProfileStorePresenter profileStorePresenter;

    /**
     * Puts the profile title resource id in the arguments under ARG_TITLE_STRING_ID; unlike plain
     * fields, arguments are restored when Android recreates the fragment.
     */
    public static StoreProfileFragment createInstance() {
        StoreProfileFragment fragment = new StoreProfileFragment();

        Bundle args = new Bundle();
        args.putInt("ARG_TITLE_STRING_ID", R.string.profile_title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getTitleToolbarResId() {
        return R.id.toolbar_title;
    }

    @Override
    public int getToolbarResId() {
        return com.esafirm.rximagepicker.R.id.toolbar;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_first_login_profile;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a context the application component cannot be reached, so setup stops here and
        // no presenter is created.
        if (getContext() == null) {
            return;
        }

        initUi();
        // The presenter and this fragment are both injected before onFirstViewAttach, so the
        // presenter's dependencies and the eventBus field are in place for any callback that
        // follows.
        profileStorePresenter = new ProfileStorePresenter();
        AppComponent component = ((AppBase) getContext().getApplicationContext()).getAppComponent();
        component.inject(profileStorePresenter);
        component.inject(this);
        profileStorePresenter.onFirstViewAttach(this);
    }

    @Override
    public int getHomeUpIconId() {
        return HomeIcon.BACK.getIconRes();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void showProgressBar(Presenter presenter) {
        // Progress requests go to EventBus.getDefault() as message events; the presenter argument
        // is not used.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SHOW_PROGRESS_BAR));
    }

    @Override
    public void hideProgressBar(Presenter presenter) {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
    }

    @Override
    public void showError(Presenter presenter, final MessageItem messageItem) {
        // Errors and network errors are handled alike: the message text is shown as a toast.
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void networkError(Presenter presenter, final MessageItem messageItem) {
        Util.showToast(messageItem.getMessage());
    }

    @Override
    public void showCompanyData(CompanyTO companyTO) {
        // Company fields come from the transfer object, but the device id comes from
        // AccountStorage. The continue state is rechecked because the store list may already have
        // loaded.
        companyNameInput.setText(companyTO.getCompany_name_official());
        addressInput.setText(companyTO.getCompany_address());
        tradeNameInput.setText(companyTO.getCompany_name());
        deviceIdInput.setText(AccountStorage.getInstance().getDeviceId());
        hideShowConfirmButton();
    }

    @Override
    public void showStoreList(List<Store> stores) {
        // A null or empty list leaves any existing adapter and the button state untouched.
        if (stores == null || stores.isEmpty()) {
            return;
        }

        // The adapter is filled from Stores.getAllowList(); the stores argument only decides
        // whether this code runs.
        storeSelectorAdapter = new SpinnerAdapterArrowRight<>(storeSelector.getSpinner(), Stores.getAllowList());
        storeSelector.setAdapter(storeSelectorAdapter);

        // Preselects the store whose id AccountStorage holds, if Stores finds it; otherwise no
        // selection is set here.
        Store selectedStore = Stores.getStore(AccountStorage.getInstance().getStoreId());
        if (selectedStore != null) {
            storeSelector.setSelection(Util.getIndex(storeSelector.getSpinner(), selectedStore));
        }

        hideShowConfirmButton();
    }

    @Override
    public void showStoreListEmptyError() {
        Util.showToast(R.string.error_empty_store_list);
        // The adapter may still be null at this point, in which case continue ends up disabled.
        hideShowConfirmButton();
    }

    @Override
    public void showSuccess(Presenter presenter, final MessageItem messageItem) {
        Util.showToast(R.string.profile_data_saved);
        // After a save, the flow moves on to FirstMultiLoginFragment through the injected
        // eventBus.
        eventBus.post(new FragmentMessageEvent(FirstMultiLoginFragment.createInstance()));
    }

    @Override
    public void companyNameError() {
        Util.showToast(R.string.enter_company_name);
        // Focus goes to the field the error is about; initUi makes that input non-editable.
        companyNameInput.requestFocus();
    }

    @Override
    public void companyAddressError() {
        Util.showToast(R.string.enter_address_company);
        addressInput.requestFocus();
    }

    @Override
    public void showFirstSyncError() {
        Util.showToast(R.string.common_sync_error);
    }

    @Override
    public void syncComplete() {
        // Passes goToMainPage as the success screen's listener, so its button or its timeout posts
        // GO_TO_MAIN_SCREEN.
        eventBus.post(new FragmentMessageEvent(SuccessLoginFragment.newInstance(this::goToMainPage)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view from the presenter as its widgets go away.
        profileStorePresenter.detachView();
    }

    private void hideShowConfirmButton() {
        // True only if the adapter exists, has items and has a selected item. A null adapter (no
        // list yet) and an empty one both give false.
        continueButton.setEnabled(storeSelectorAdapter != null && !storeSelectorAdapter.isEmpty() && storeSelectorAdapter.getSelectedItem() != null);
    }

    private void showCloseConfirmationDialog() {
        // Asks for confirmation before leaving the profile. The left button leaves through
        // onParentHome; the right button has no action here.
        TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(R.string.attention, R.string.cancel_edit_data, R.string.yes, R.string.no);
        dialog.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                onParentHome();
            }

            @Override
            public void onRightButtonClick() {

            }
        });
        // Handed over as a DialogMessageEvent on the injected bus rather than shown directly.
        eventBus.post(new DialogMessageEvent(dialog));
    }

    /*
        Init view fields
     */
    private void initUi() {
        // On tablets the content takes half the screen width, using integer division: 1601 px
        // gives 800.
        if (Util.isTablet()) {
            int screenWidth = Util.getScreenWidth();
            mainLayout.getLayoutParams().width = screenWidth / 2;
        }

        // All text fields are display-only, and the device id field is also disabled.
        deviceIdInput.setNotEditable();
        deviceIdInput.setEnabled(false);
        companyNameInput.setNotEditable();
        addressInput.setNotEditable();
        tradeNameInput.setNotEditable();

        // The cancel button is shown and wired to the confirmation dialog only when the layout
        // contains it.
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(v -> {
                showCloseConfirmationDialog();
            });
        }

        continueButton.setOnClickListener(v -> {
            // No adapter means no store list has arrived yet, so the click is ignored.
            if (storeSelectorAdapter == null) {
                return;
            }

            // An adapter with no items throws instead of saving. Once hideShowConfirmButton has
            // run, it keeps the button disabled in that case.
            if (storeSelectorAdapter.isEmpty()) {
                throw new RuntimeException("Store list is empty");
            }

            // Hands the currently selected Store to the presenter's onSaveClick.
            profileStorePresenter.onSaveClick(storeSelectorAdapter.getSelectedItem());

        });
    }

    public void goToMainPage() {
        // Posts a GO_TO_MAIN_SCREEN message to EventBus.getDefault(); it runs as the success
        // screen's listener.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_MAIN_SCREEN));
    }
}
