/*
 * Runs the payment settings screen: it shows which payment types are available and allowed, lets
 * the user switch them on and off, and manages the main, link and crypto payment accounts and the
 * card reader choice. Three presenters are attached in onViewCreated and detached in
 * onDestroyView, and they report back through the view methods this class implements. Dialogs are
 * never shown directly; they are posted as DialogMessageEvent on EventBus. Changes to allowed
 * payment types are broadcast as sticky UPDATE_PAYMENT_TYPE_LIST messages. Editing or activating
 * an account first checks a runtime permission whose request code identifies the account.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.ReaderTypeWrapper;
import com.solrelor.register.components.enums.SettingType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateSettingsPageEvent;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ibox.IboxTransactionSyncManager;
import com.solrelor.register.payment.DeviceHelper;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.TextInputDialogFragment;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.dialogs.payment.PayActivationListener;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.pages.acquiring.AcquiringRequestDialogFragment;
import com.solrelor.register.ui.presenters.payment.PaymentTypesPresenter;
import com.solrelor.register.ui.presenters.payment.ReaderTypesPresenter;
import com.solrelor.register.ui.presenters.settings.PaymentSettingsPresenter;
import com.solrelor.register.ui.viewimpl.AllowedPaymentTypesView;
import com.solrelor.register.ui.viewimpl.PaymentTypesView;
import com.solrelor.register.ui.viewimpl.ReaderTypesView;
import com.solrelor.register.ui.viewimpl.settings.PaymentSettingsView;
import com.solrelor.register.utils.MarketUtil;
import com.solrelor.register.utils.permission.AppPermissionHelper;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One fragment serves four presenter view interfaces, so each show/hide callback below maps a
 * presenter result onto the bound views.
 */
public class PaymentSettingsFragment extends BaseFragment implements PaymentTypesView,
        AllowedPaymentTypesView, PaymentSettingsView, ReaderTypesView {

    @BindView(R.id.payment_methods_list)
    PaymentMethodsListView mPaymentMethodsList;

    @BindView(R.id.payment_not_active_view)
    PaymentNotActiveView mPaymentNotActiveView;
    @BindView(R.id.account_info)
    AccountInfoView mAccountInfoView;

    @BindView(R.id.link_payment_not_active_view)
    PaymentNotActiveView mLinkPaymentNotActiveView;
    @BindView(R.id.link_account_info)
    AccountInfoView mLinkAccountInfoView;

    @BindView(R.id.crypto_payment_not_active_view)
    PaymentNotActiveView mCryptoPaymentNotActiveView;
    @BindView(R.id.crypto_account_info)
    AccountInfoView mCryptoAccountInfoView;

    @BindView(R.id.reader_spinner_view)
    ReaderSpinnerView mReaderSpinnerView;
    @BindView(R.id.reader_list_view)
    ReaderListView mReaderListView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    CustomFontTextView toolbarTitleText;

    /**
     * Created with the fragment but attached to this view only in onViewCreated, so its callbacks
     * must not arrive before then.
     */
    protected ReaderTypesPresenter readerTypesPresenter = new ReaderTypesPresenter();
    private final PaymentTypesPresenter paymentTypesPresenter = new PaymentTypesPresenter();
    /**
     * Built in onViewCreated because it needs the navigator; onBackPressed, the toolbar and
     * onDestroyView all expect it to exist by then.
     */
    private PaymentSettingsPresenter presenter;
    /**
     * Set only through newInstance and handed to the presenter in onViewCreated.
     */
    private SettingsNavigator navigator;
    /**
     * Created lazily by getOnReaderListener so the reader list and the reader spinner share one
     * listener instance.
     */
    private OnReaderActionListener readerActionListener;

    public static PaymentSettingsFragment newInstance(SettingsNavigator navigator) {
        PaymentSettingsFragment paymentSettingsFragment = new PaymentSettingsFragment();
        paymentSettingsFragment.navigator = navigator;
        return paymentSettingsFragment;
    }

    /**
     * Left empty; fresh data reaches the screen through the presenters and bus events instead.
     */
    @Override
    public void updateData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is initialised and given its listener before the presenter is attached and
        // asked for data, so payment-type results land on a ready list.
        mPaymentMethodsList.init();
        mPaymentMethodsList.setOnCheckedChangeListener(getPaymentsMethodsListener());
        paymentTypesPresenter.attachView(this);
        paymentTypesPresenter.updatePaymentInfo();
        readerTypesPresenter.attachView(this);
        // Created here rather than in a field initialiser because the navigator is only known once
        // newInstance has run.
        presenter = new PaymentSettingsPresenter(navigator);
        presenter.attachView(this);
        // Runs last because the toolbar's navigation click calls the presenter built just above.
        initToolbar();
    }

    @Override
    protected void onCreateView(View rootView, Bundle savedInstanceState) {
        // The crypto views get their listeners and titles as soon as the view exists;
        // showCryptoPaymentAccountAvailableAndActive installs them again later depending on the
        // account state.
        mCryptoAccountInfoView.setOnAccountInfoClickListener(getAccountInfoListener(IboxAccountType.CRYPTO));
        mCryptoPaymentNotActiveView.setOnPaymentNotActiveListener(getPaymentsNotActiveListener(IboxAccountType.CRYPTO));
        mCryptoAccountInfoView.setTitle(R.string.settings_crypto_account_information_title);
        mCryptoPaymentNotActiveView.setTitle(R.string.settings_crypto_account_information_title);
    }

    @Override
    public void onDestroyView() {
        // Presenters are detached before super so none of them writes to views that are being torn
        // down.
        paymentTypesPresenter.detachView();
        presenter.detachView();
        readerTypesPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showAvailablePaymentTypes(List<PaymentType> availablePaymentTypes) {
        mPaymentMethodsList.showAvailablePaymentTypes(availablePaymentTypes);
    }

    @Override
    public void showAllowedPaymentTypes(List<PaymentType> allowedPaymentTypes) {
        mPaymentMethodsList.showAllowedPaymentTypes(allowedPaymentTypes);
    }

    @Override
    public void showPaymentAccountAvailableAndActive(boolean iboxPayAvailable,
                                                     boolean iboxPayActive,
                                                     boolean hasStartupPayment) {
        // Unavailable means every view for this account is hidden, the reader views too, and no
        // listener is installed.
        if (!iboxPayAvailable) {
            mPaymentNotActiveView.setVisibility(View.GONE);
            mAccountInfoView.setVisibility(View.GONE);

            if (mReaderListView != null) {
                mReaderListView.setVisibility(View.GONE);
            }

            if (mReaderSpinnerView != null) {
                mReaderSpinnerView.setVisibility(View.GONE);
            }
            return;
        }

        // Exactly one of the not-active view and the account view is visible. Example: available
        // and not active shows the not-active view with its activate listener, and hides the
        // account view and both reader views.
        mPaymentNotActiveView.setVisibility(iboxPayActive ? View.GONE : View.VISIBLE);
        mPaymentNotActiveView.setTitle(R.string.account_info);
        mPaymentNotActiveView.setDescription(R.string.settings_payment_account_message);
        // The learn-more button is only ever hidden here, never shown again, so once hidden it
        // stays hidden on this view.
        if (!hasStartupPayment) {
            mPaymentNotActiveView.setLearnMoreButtonVisibility(View.GONE);
        }
        mAccountInfoView.setVisibility(iboxPayActive ? View.VISIBLE : View.GONE);
        mAccountInfoView.setTitle(R.string.account_info);

        if (mReaderListView != null) {
            // Reader views need an active account and a device where
            // DeviceHelper.supportsReaderSelection() is true.
            mReaderListView.setVisibility(iboxPayActive && DeviceHelper.supportsReaderSelection() ? View.VISIBLE : View.GONE);
        }

        if (mReaderSpinnerView != null) {
            mReaderSpinnerView.setVisibility(iboxPayActive && DeviceHelper.supportsReaderSelection() ? View.VISIBLE : View.GONE);
        }

        // A listener is set only on whichever view is visible, and the reader list is loaded only
        // for an active account.
        if (iboxPayActive) {
            mAccountInfoView.setOnAccountInfoClickListener(getAccountInfoListener(IboxAccountType.MAIN));
            readerTypesPresenter.initReaderTypeList();
        } else {
            mPaymentNotActiveView.setOnPaymentNotActiveListener(getPaymentsNotActiveListener(IboxAccountType.MAIN));
        }
    }

    @Override
    public void showLinkPaymentAccountAvailableAndActive(boolean linkPayAvailable,
                                                         boolean active) {

        // Same pattern as the main account, but with no reader views involved.
        if (!linkPayAvailable) {
            mLinkPaymentNotActiveView.setVisibility(View.GONE);
            mLinkAccountInfoView.setVisibility(View.GONE);
            return;
        }

        mLinkPaymentNotActiveView.setVisibility(active ? View.GONE : View.VISIBLE);
        mLinkPaymentNotActiveView.setTitle(R.string.account_info_link);
        mLinkPaymentNotActiveView.setDescription(R.string.settings_payment_account_message_link);
        mLinkAccountInfoView.setVisibility(active ? View.VISIBLE : View.GONE);
        mLinkAccountInfoView.setTitle(R.string.account_info_link);
        // The sync button is hidden for the link and crypto accounts; only the main account view
        // is left with its default sync button.
        mLinkAccountInfoView.setSyncButtonVisibility(false);

        if (active) {
            mLinkAccountInfoView.setOnAccountInfoClickListener(getAccountInfoListener(IboxAccountType.LINK_PAYMENT));
        } else {
            mLinkPaymentNotActiveView.setOnPaymentNotActiveListener(getPaymentsNotActiveListener(IboxAccountType.LINK_PAYMENT));
        }
    }

    @Override
    public void showCryptoPaymentAccountAvailableAndActive(boolean cryptoPayAvailable,
                                                           boolean active) {

        // Same pattern as the link account, with crypto titles and its own description text.
        if (!cryptoPayAvailable) {
            mCryptoPaymentNotActiveView.setVisibility(View.GONE);
            mCryptoAccountInfoView.setVisibility(View.GONE);
            return;
        }

        mCryptoPaymentNotActiveView.setVisibility(active ? View.GONE : View.VISIBLE);
        mCryptoPaymentNotActiveView.setTitle(R.string.settings_crypto_account_information_title);
        mCryptoPaymentNotActiveView.setDescription(R.string.settings_payment_account_message_cycle);
        mCryptoAccountInfoView.setVisibility(active ? View.VISIBLE : View.GONE);
        mCryptoAccountInfoView.setTitle(R.string.settings_crypto_account_information_title);
        mCryptoAccountInfoView.setSyncButtonVisibility(false);

        if (active) {
            mCryptoAccountInfoView.setOnAccountInfoClickListener(getAccountInfoListener(IboxAccountType.CRYPTO));
        } else {
            mCryptoPaymentNotActiveView.setOnPaymentNotActiveListener(getPaymentsNotActiveListener(IboxAccountType.CRYPTO));
        }
    }

    @Override
    public void showPaymentAccountData(String nameAccount, String phoneOrLogin) {
        // The three data methods only fill the labels; visibility is decided by the matching
        // AvailableAndActive callback.
        mAccountInfoView.setPaymentAccount(nameAccount, phoneOrLogin);
    }

    @Override
    public void showLinkPaymentAccountData(String nameAccount, String phoneOrLogin) {
        mLinkAccountInfoView.setPaymentAccount(nameAccount, phoneOrLogin);
    }

    @Override
    public void showCryptoPaymentAccountData(String nameAccount, String phoneOrLogin) {
        mCryptoAccountInfoView.setPaymentAccount(nameAccount, phoneOrLogin);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Super runs first; any request code other than the three account codes ends there.
        super.onPermissionsGranted(requestCode);
        // 505 belongs to the main account, 511 to the link account and 512 to the crypto account,
        // matching the codes used when permissions are requested below.
        if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX) {
            showActivationDialog(IboxAccountType.MAIN);
        } else if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX_LINK) {
            showActivationDialog(IboxAccountType.LINK_PAYMENT);
        } else if (requestCode == AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX_CRYPTO) {
            showActivationDialog(IboxAccountType.CRYPTO);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering the sticky subscriber here also delivers any sticky MessageEvent posted
        // while the fragment was paused.
        EventBus.getDefault().register(this);
        // HIDE_PROGRESS_BAR is posted only when PaymentAccount.isActivated() is true.
        if (PaymentAccount.isActivated()) {
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.HIDE_PROGRESS_BAR));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with register in onResume; non-sticky events posted while paused are not
        // received.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_settings_pay;
    }

    @Override
    public boolean onBackPressed() {
        // The presenter decides where to navigate, and returning true always tells the caller the
        // back press was handled.
        presenter.onBackPressed();
        return true;
    }

    private void initToolbar() {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Without an AppCompatActivity host the toolbar is left unconfigured.
        if (activity == null) {
            return;
        }
        activity.setSupportActionBar(toolbar);
        // The built-in title is blanked because the title is shown in toolbarTitleText instead.
        toolbar.setTitle("");
        // The back icon variant depends on the build flavour.
        toolbar.setNavigationIcon((AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK : HomeIcon.BACK).getIconRes());
        toolbar.setNavigationOnClickListener(view -> {
            presenter.onBackPressed();
        });
        toolbarTitleText.setText(R.string.pay_method);
    }

    private OnReaderActionListener getOnReaderListener() {
        // The anonymous listener captures this fragment, so it is built once and reused on every
        // call.
        if (readerActionListener == null) {
            readerActionListener = new OnReaderActionListener() {
                @Override
                public void selected(ReaderTypeWrapper readerType) {
                    // Selecting only stores the reader type; no connection is made.
                    SettingProvider.getInstance().setReaderType(readerType.getReaderType());
                }

                @Override
                public void connect(ReaderTypeWrapper readerType) {
                    // Opens a device-picker dialog; when a device is chosen, its address is saved
                    // for that reader type and both reader views are refreshed to show it.
                    final BaseDialogFragment dialogFragment = DialogFabric.createBluetoothDeviceDialog(readerType.getReaderType(),
                            deviceNode -> {
                                SettingProvider.getInstance().saveConfig(readerType.getReaderType(), deviceNode.getAddress(), null);
                                if (mReaderListView != null) {
                                    mReaderListView.update();
                                }
                                if (mReaderSpinnerView != null) {
                                    mReaderSpinnerView.update();
                                }
                            });
                    // Posted on the bus rather than shown here, like every dialog on this screen.
                    EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
                }

                @Override
                public void disconnect(ReaderTypeWrapper readerType) {
                    // Disconnecting forgets the stored address and refreshes both reader views the
                    // same way connect does.
                    SettingProvider.getInstance().removeReaderAddress(readerType.getReaderType());
                    if (mReaderListView != null) {
                        mReaderListView.update();
                    }
                    if (mReaderSpinnerView != null) {
                        mReaderSpinnerView.update();
                    }
                }

                @Override
                public void config(ReaderTypeWrapper readerType) {
                    // Only SOFTPOS on an NFC-capable device without the app reported by
                    // Util.isTap2GoInstalled() opens the download page; every other case,
                    // including other reader types, goes to configSoftpos.
                    if (readerType == ReaderTypeWrapper.SOFTPOS && Util.isNfcSupportedByDevice() && !Util.isTap2GoInstalled()) {
                        MarketUtil.openTap2GoDownloadPage();
                    } else {
                        readerTypesPresenter.configSoftpos(getActivity());
                    }
                }

                @Override
                public void accessCode(ReaderTypeWrapper readerType) {
                    // Each request builds a new access-code dialog with a fresh listener.
                    TextInputDialogFragment dialogFragment = createAccessCodeDialogFragment();
                    dialogFragment.setListener(getAccessCodeDialogListener());
                    EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
                }
            };
        }
        return readerActionListener;
    }

    private TextInputDialogFragment createAccessCodeDialogFragment() {
        return TextInputDialogFragment.createInstance(R.string.dialog_tap2go_access_code_title,
                R.string.dialog_tap2go_access_code_hint,
                R.string.dialog_tap2go_access_code_cancel,
                R.string.dialog_tap2go_access_code_set,
                2);
    }

    private TextInputDialogFragment.OnTextInputDialogClickListener getAccessCodeDialogListener() {
        return new TextInputDialogFragment.OnTextInputDialogClickListener() {
            @Override
            public void clickCancelButton() {
            }

            @Override
            public void clickConfirmButton(String editText) {
                // The entered text is stored as given; cancel leaves the stored code unchanged.
                IboxAccountStorage.getInstance().setTap2GoAccessCode(editText);
            }
        };
    }

    private PaymentNotActiveView.OnPaymentNotActiveListener getPaymentsNotActiveListener(
            final IboxAccountType accountType) {
        // One listener per account type; the captured accountType decides the permission code and
        // which activation dialog opens.
        return new PaymentNotActiveView.OnPaymentNotActiveListener() {

            @Override
            public void onLearnMoreClick() {
                // Learn-more opens the acquiring request dialog, created with
                // createInstance(false).
                final AcquiringRequestDialogFragment dialogFragment = AcquiringRequestDialogFragment.createInstance(false);
                DialogMessageEvent event = new DialogMessageEvent(dialogFragment);
                event.setSticky(true);
                // Posted sticky so the event stays on the bus until removed, and a subscriber
                // registering later still receives it.
                EventBus.getDefault().postSticky(event);
            }

            @Override
            public void onActivateClick() {
                // onPermissionsGranted maps the code back to the account to activate.
                int permissionRequestCode = getPermissionRequestCode(accountType);
                if (isPermissionGranted(permissionRequestCode)) {
                    showActivationDialog(accountType);
                } else {
                    // Without the permission, only the explanation dialog is shown; activation
                    // resumes in onPermissionsGranted once the permission is granted.
                    showPermissionDescriptionDialog(permissionRequestCode);
                }
            }
        };
    }

    /**
     * Used both by direct activate/edit clicks and by onPermissionsGranted.
     */
    protected void showActivationDialog(IboxAccountType iboxAccountType) {
        BaseDialogFragment dialogFragment = DialogFabric.createActivationDialog(iboxAccountType, new PayActivationListener() {
            @Override
            public void onSuccess() {
                // On success the same three payment types are allowed whichever account type was
                // activated.
                paymentTypesPresenter.setAllowPaymentMethod(PaymentType.CARD, true);
                paymentTypesPresenter.setAllowPaymentMethod(PaymentType.SBERBANK, true);
                paymentTypesPresenter.setAllowPaymentMethod(PaymentType.LINK, true);
                // Refreshes after the three setAllowPaymentMethod calls so the redrawn list
                // includes the newly allowed types.
                paymentTypesPresenter.updatePaymentInfo();
                EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.UPDATE_PAYMENT_TYPE_LIST));
            }

            @Override
            public void onCancel() {
                // Cancelling only shows a toast; the allowed payment types are left unchanged.
                Util.showToast(R.string.user_break_setup);
            }
        });

        // Sticky, like the learn-more dialog event, so a subscriber that registers later still
        // receives it.
        DialogMessageEvent event = new DialogMessageEvent(dialogFragment);
        event.setSticky(true);
        EventBus.getDefault().postSticky(event);
    }

    /**
     * The permission request code for activating this account: main is 505, link 511, crypto 512.
     * onPermissionsGranted maps each code back to its account.
     */
    private static int getPermissionRequestCode(IboxAccountType accountType) {
        if (accountType == IboxAccountType.MAIN) {
            return AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX;
        } else if (accountType == IboxAccountType.CRYPTO) {
            return AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX_CRYPTO;
        }
        // Any type other than MAIN and CRYPTO, LINK_PAYMENT included, gets the link request code.
        return AppPermissionHelper.REQUEST_CODE_PERMISSIONS_FOR_IBOX_LINK;
    }

    private AccountInfoView.OnAccountInfoClickListener getAccountInfoListener(final IboxAccountType accountType) {
        return new AccountInfoView.OnAccountInfoClickListener() {
            @Override
            public void onEditAccountInfoClick() {
                // Editing an account runs the same permission check and activation dialog as first
                // activation.
                int permissionRequestCode = getPermissionRequestCode(accountType);
                if (isPermissionGranted(permissionRequestCode)) {
                    showActivationDialog(accountType);
                } else {
                    showPermissionDescriptionDialog(permissionRequestCode);
                }
            }

            @Override
            public void onSyncTransactionsClick() {

                // The progress bar is hidden in both sync callbacks, so a completed sync and a
                // failed sync each clear it.
                showProgressBar(presenter);

                IboxTransactionSyncManager manager = new IboxTransactionSyncManager();

                manager.syncTransactions(new IboxTransactionSyncManager.SyncListener() {
                    @Override
                    public void onSyncComplete(int updatedCount) {
                        // Example: three updated transactions gives the sync-count label followed
                        // by ": 3".
                        Util.showToast(Util.getString(R.string.ibox_transaction_sync_updated_count) + ": " + updatedCount);
                        hideProgressBar(presenter);
                    }

                    @Override
                    public void onSyncError(Throwable e) {
                        // The error is appended through its toString, so the toast shows the
                        // exception class and message.
                        Util.showToast(Util.getString(R.string.ibox_transaction_sync_update_error) + ": " + e);
                        hideProgressBar(presenter);
                    }
                });
            }

            @Override
            public void onRemoveAccountInfoClick() {
                // Confirmation dialog: the left button removes the account, the right button only
                // closes the dialog.
                final TwoButtonDialogFragment dialog = TwoButtonDialogFragment.createInstance(
                        Util.getString(R.string.settings_payment_account_remove_title),
                        Util.getString(R.string.settings_payment_account_remove_message),
                        getString(R.string.remove),
                        getString(R.string.cancel_cap));
                dialog.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                        // Removing the main account also removes the link account; removing the
                        // link or crypto account removes only that one.
                        if (accountType == IboxAccountType.MAIN) {
                            paymentTypesPresenter.removePaymentAccount();
                            paymentTypesPresenter.removeLinkPaymentAccount();
                        } else if (accountType == IboxAccountType.LINK_PAYMENT) {
                            paymentTypesPresenter.removeLinkPaymentAccount();
                        } else if (accountType == IboxAccountType.CRYPTO) {
                            paymentTypesPresenter.removeCryptoPaymentAccount();
                        }
                        // Broadcast after any removal, the same as after a payment-type toggle.
                        EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.UPDATE_PAYMENT_TYPE_LIST));
                    }

                    @Override
                    public void onRightButtonClick() {
                    }
                });
                EventBus.getDefault().post(new DialogMessageEvent(dialog));
            }
        };
    }

    /**
     * Delivered on the main thread, and sticky events are delivered on registration as well as
     * live ones.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent event) {
        // PROFILE_UPDATED is checked first, so an UpdateSettingsPageEvent carrying that code takes
        // this branch and is never removed from the sticky store.
        if (event.getMessageCode() == MessageEventCode.PROFILE_UPDATED) {
            paymentTypesPresenter.updatePaymentInfo();
        } else if (event instanceof UpdateSettingsPageEvent) {
            // Only an update for the PAYMENT setting type reaches the presenter; events for other
            // setting types are still consumed below.
            if (((UpdateSettingsPageEvent) event).getSettingType() == SettingType.PAYMENT) {
                presenter.onUpdateScreenMessage();
            }
            if (event.isSticky()) {
                // Removing the sticky copy stops the same event from arriving again on the next
                // onResume.
                EventBus.getDefault().removeStickyEvent(event);
            }
        }
    }

    private PaymentMethodsListView.OnCheckedChangeListener getPaymentsMethodsListener() {
        return (PaymentType paymentType, boolean isChecked) -> {
            // When the list reports the method as the last enabled one, the toggle is undone by
            // checking it again, and neither the presenter nor the bus hear of the change.
            if (mPaymentMethodsList.isLastEnableMethod()) {
                Util.showToast(R.string.error_min_one_payment_must_be_available);
                mPaymentMethodsList.setPaymentChecked(paymentType, true, true);
                return;
            }
            // Saves the new allowed state, then tells other screens through a sticky message that
            // the payment-type list changed.
            paymentTypesPresenter.setAllowPaymentMethod(paymentType, isChecked);
            EventBus.getDefault().postSticky(new MessageEvent(MessageEventCode.UPDATE_PAYMENT_TYPE_LIST));
        };
    }

    @Override
    public void showReaderTypesList(List<ReaderTypeWrapper> list, ReaderTypeWrapper current) {
        if (mReaderListView != null) {
            // The list view gets its listener at once; only the spinner's listener is delayed.
            mReaderListView.init(list, getOnReaderListener());
            mReaderListView.setCurrent(current);
        }

        if (mReaderSpinnerView != null) {
            mReaderSpinnerView.init(list);
            mReaderSpinnerView.setCurrent(current);
            // Attach the listener later so the initial selection does not trigger it
            new Handler().postDelayed(() -> {
                // The field is checked again when the delayed task runs, half a second after it
                // was scheduled.
                if (mReaderSpinnerView != null) {
                    mReaderSpinnerView.setOnReaderListener(getOnReaderListener());
                }
            }, 500);
        }
    }

    @Override
    public void hideReaderTypesList() {
        // Hides both reader views without clearing their contents or listeners.
        if (mReaderListView != null) {
            mReaderListView.setVisibility(View.GONE);
        }
        if (mReaderSpinnerView != null) {
            mReaderSpinnerView.setVisibility(View.GONE);
        }
    }
}
