/*
 * Shows the device settings page for the printer and the remote fiscalization account held in the
 * PrinterStorage singleton, switching sub-views on or off and relabelling a single connect button
 * to match that state. Connect-button clicks, choices from the equipment dialog and account edits
 * all end in init. For integral models, init sends a local connection command through
 * PrintingCommandPresenter and redraws the page when it completes; other models are handed to the
 * printing activity. Removing the printer or the account first asks for confirmation in a dialog
 * posted on EventBus. updateAfterRemoveAny then either redraws the page or, when nothing is left,
 * posts a sticky event so the equipment settings page changes. Presenters live from onViewCreated
 * to onDestroyView, and the EventBus subscription lives from onStart to onStop.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.SettingType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateSettingsPageEvent;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.DialogFabric;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.pages.settings.equipment.views.DuplicatesOptionsView;
import com.solrelor.register.ui.pages.settings.equipment.views.EquipmentDescriptionView;
import com.solrelor.register.ui.pages.settings.equipment.views.FfdSettingsView;
import com.solrelor.register.ui.pages.settings.equipment.views.FiscalAccountInfoView;
import com.solrelor.register.ui.pages.settings.equipment.views.HeadersInfoView;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.presenters.settings.PrinterSettingsPresenter;
import com.solrelor.register.ui.viewimpl.settings.PrinterSettingsView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleSettingFragment extends BaseFragment implements EquipmentDescriptionView.OnRemoveClickListener, FiscalAccountInfoView.OnAccountInfoClickListener, PrinterSettingsView {

    @BindView(com.esafirm.rximagepicker.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    CustomFontTextView toolbarTitleText;

    @BindView(R.id.view_fiscal_account)
    FiscalAccountInfoView fiscalAccountInfoView;

    @BindView(R.id.view_ffd_settings)
    FfdSettingsView ffdSettingsView;

    @BindView(R.id.view_equipment_description)
    EquipmentDescriptionView equipmentDescriptionView;

    @BindView(R.id.view_personal_info)
    HeadersInfoView headersInfoView;

    @BindView(R.id.view_duplicates_options)
    DuplicatesOptionsView duplicatesOptionsView;

    @BindView(R.id.btn_connect)
    Button connectButton;

    /**
     * Set only through newInstance and handed to PrinterSettingsPresenter in onViewCreated; it is
     * not stored in the fragment arguments.
     */
    private SettingsNavigator navigator;

    /**
     * Holds the connect-button click subscription; onDestroyView uses clear rather than dispose,
     * so the same container still accepts subscriptions if the view is created again.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private PrinterSettingsPresenter presenter;
    private PrintingCommandPresenter printingCommandPresenter;


    public static SimpleSettingFragment newInstance(SettingsNavigator navigator) {
        SimpleSettingFragment fragment = new SimpleSettingFragment();
        fragment.navigator = navigator;
        return fragment;
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_setting_equipment_simple;
    }

    /**
     * The page is drawn and clicks are wired before the presenters exist; that works because the
     * presenters are only used inside click callbacks, which fire later.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        updatePageInfo();
        initClicks();
        presenter = new PrinterSettingsPresenter(navigator);
        presenter.attachView(this);
        printingCommandPresenter = new PrintingCommandPresenter();
        printingCommandPresenter.attachView(this);
    }

    private void initClicks(){
        // throttleFirst passes the first click and drops any others within the next 2 seconds, so
        // a double tap cannot start two connections.
        compositeDisposable.add(RxView.clicks(connectButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(unit->{
                    // With a printer already configured, a click connects the REMOTE model;
                    // updatePageInfo labels the button with that model's name in this case.
                    if(PrinterStorage.getInstance().isConfigured()) {
                        init(DeviceModel.REMOTE);
                        return;
                    }
                    // When neither a configured printer nor remote fiscalization is present, the
                    // click does nothing.
                    if(PrinterStorage.getInstance().useRemoteFiscalization()) {
                        // a single available model is connected directly, otherwise the user chooses one
                        List<DeviceModel> availableList;
                        try {
                            // Unlike updatePageInfo, a failure here is only logged, and the click
                            // silently ends.
                            availableList = PrinterFabric.getListAvailableForRemoteFiscalization(requireContext());
                        } catch (IllegalArgumentException ex) {
                            AppLogger.error("ex = " + ex);
                            return;
                        }
                        if (availableList.isEmpty()) {
                            Util.showToast("Available printer list is empty");
                            return;
                        }
                        if (availableList.size() == 1) {
                            init(availableList.get(0));
                            return;
                        }
                        // The dialog calls init with the chosen model, so every path ends in the
                        // same connection logic.
                        BaseDialogFragment dialogFragment = DialogFabric.createChooseEquipmentDialog(true, this::init);
                        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
                    }
                }));
    }

    /**
     * Example: remote fiscalization on, no printer configured and two available models give a
     * visible button labelled with the connect string; one model labels it with that model's name.
     * Remote fiscalization off, with a configured model that can be used with it, labels the
     * button with REMOTE's name.
     */
    protected void updatePageInfo() {
        final DeviceModel model = PrinterStorage.getInstance().getModel();
        final boolean isConfigured = PrinterStorage.getInstance().isConfigured();
        final boolean isRemoteFiscalizationUsed = PrinterStorage.getInstance().useRemoteFiscalization();
        List<DeviceModel> availableList = null;
        try {
            // If the list cannot be built, a toast is shown and the method returns before any
            // visibility changes, so the views keep their previous state.
            availableList = PrinterFabric.getListAvailableForRemoteFiscalization(requireContext());
        } catch (IllegalArgumentException ex) {
            AppLogger.error("ex = " + ex);
            Util.showToast(ex.getMessage());
            return;
        }
        int availablePrintersSize = availableList.size();
        if(isConfigured) {
            // The headers view is hidden for the SUNMI model and shown for every other configured
            // model.
            headersInfoView.setVisibility(model == DeviceModel.SUNMI ? View.GONE : View.VISIBLE);
            equipmentDescriptionView.setVisibility(View.VISIBLE);
            duplicatesOptionsView.setVisibility(View.VISIBLE);
            equipmentDescriptionView.setRemoveButtonVisible(true);
            equipmentDescriptionView.setHeader(R.string.printer);
            equipmentDescriptionView.setOnRemoveClickListener(this);
            showConnectionInfo(PrinterStorage.getInstance().getName(), PrinterStorage.getInstance().getAddress());
            updateStatus(PrinterStorage.getInstance().getStatus());
        } else {
            headersInfoView.setVisibility(View.GONE);
            equipmentDescriptionView.setVisibility(View.GONE);
            duplicatesOptionsView.setVisibility(View.GONE);
        }
        if(isRemoteFiscalizationUsed) {
            fiscalAccountInfoView.setVisibility(View.VISIBLE);
            fiscalAccountInfoView.setPaymentAccount(PaymentAccount.getEmail(), PaymentAccount.getPartActivationCode());
            fiscalAccountInfoView.setOnAccountInfoClickListener(this);
            ffdSettingsView.setVisibility(View.VISIBLE);
        } else {
            fiscalAccountInfoView.setVisibility(View.GONE);
            ffdSettingsView.setVisibility(View.GONE);
        }

        boolean canConnectNewIntegralPrinter = isRemoteFiscalizationUsed && !isConfigured && availablePrintersSize > 0;
        // model is dereferenced only after isConfigured is true, because && stops at the first
        // false operand.
        boolean canConnectRemotePrinter = !isRemoteFiscalizationUsed && isConfigured && model.usedWithRemoteFiscalization();

        // The two flags cannot both be true, since one needs remote fiscalization and the other
        // needs it off, so at most one of the setText calls below runs.
        connectButton.setVisibility(canConnectNewIntegralPrinter || canConnectRemotePrinter ? View.VISIBLE : View.GONE);
        if(canConnectRemotePrinter) {
            connectButton.setText(DeviceModel.REMOTE.getName());
        }

        if(canConnectNewIntegralPrinter) {
            DeviceModel singleModel = availablePrintersSize != 1 ? null : availableList.get(0);
            connectButton.setText(availablePrintersSize > 1 ? Util.getString(R.string.connect)
                    : availablePrintersSize == 1 ? singleModel.getName() : "NULL");
        }
    }

    private void updateStatus(String description) {
        equipmentDescriptionView.setInfoDescription(description);
    }

    private void showConnectionInfo(String name, String address) {
        equipmentDescriptionView.setInfoHeader(getString(R.string.connected_to, name, address));
    }

    /**
     * The left button confirms removal; the right button only closes the dialog.
     */
    @Override
    public void onRemoveClick() {
        final TwoButtonDialogFragment fragment = TwoButtonDialogFragment.createInstance(Util.getString(R.string.do_remove_printer),
                Util.getString(R.string.printer_ll_be_removed, PrinterStorage.getInstance().getName()), getString(R.string.remove), getString(R.string.cancel_cap));
        fragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                removePrinter();
            }

            @Override
            public void onRightButtonClick() {}
        });
        EventBus.getDefault().post(new DialogMessageEvent(fragment));
    }

    private void removePrinter() {
        // Stored settings are erased only after the disconnection command completes; on error, the
        // printer stays configured and the message is shown as a toast.
        printingCommandPresenter.sendLocalPrinterCommand(PrinterFabric.getLocalCommandFactory().disconnection(), new PrinterSubscriber() {
            @Override
            public void onError(PrinterCommand<?> command, Throwable e) {
                Util.showToast(e.getMessage());
            }

            @Override
            public void onComplete(PrinterCommand<?> command) {
                PrinterFabric.removeCurrentPrinterSettings();
                updateAfterRemoveAny();
            }

            @Override
            public void onNext(PrinterCommand<?> command, PrintingState state) {}

            @Override
            public void onSubscribe(PrinterCommand command, int idCommand) {}
        });
    }

    /**
     * When neither a printer nor remote fiscalization remains, a sticky UpdateSettingsPageEvent
     * for EQUIPMENT is posted so the settings screen can switch pages, even if its subscriber
     * registers later; otherwise this page is redrawn in place.
     */
    private void updateAfterRemoveAny() {
        if(!PrinterStorage.getInstance().isConfigured() && !PrinterStorage.getInstance().useRemoteFiscalization()) {
            EventBus.getDefault().postSticky(new UpdateSettingsPageEvent(SettingType.EQUIPMENT));
        } else {
            updatePageInfo();
        }
    }

    @Override
    public void onEditAccountInfoClick() {
        init(DeviceModel.REMOTE);
    }

    @Override
    public void onRemoveAccountInfoClick() {
        final TwoButtonDialogFragment fragment = TwoButtonDialogFragment.createInstance(Util.getString(R.string.do_remove_remote_fiscalization),
                Util.getString(R.string.remote_fiscalization_ll_be_removed), getString(R.string.remove), getString(R.string.cancel_cap));
        fragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                // Remote fiscalization is removed directly, without sending any printer command,
                // and the page then follows the same refresh rule as printer removal.
                PrinterFabric.removeRemoteFiscalizationIfExists();
                updateAfterRemoveAny();
            }

            @Override
            public void onRightButtonClick() {}
        });
        EventBus.getDefault().post(new DialogMessageEvent(fragment));
    }

    /**
     * Detaching both presenters and clearing the click subscription stops callbacks from reaching
     * views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        printingCommandPresenter.detachView();
        compositeDisposable.clear();
    }

    /**
     * Returning true consumes the back press here; the actual navigation is left to the presenter.
     */
    @Override
    public boolean onBackPressed() {
        presenter.onBackPressed();
        return true;
    }

    /**
     * Integral models connect in place with a progress bar. The bar is shown before sending, again
     * on subscribe, and hidden on error or on completion. Other models open the printing activity
     * with the connection command instead.
     */
    protected void init(DeviceModel model) {
        AppLogger.log("model = " + model);
        if (model.isIntegral()) {
            showProgressBar(null);
            printingCommandPresenter.sendLocalPrinterCommand(PrinterFabric.getLocalCommandFactory().connection(model),new PrinterSubscriber() {
                @Override
                public void onSubscribe(PrinterCommand command, int idCommand) {
                    showProgressBar(null);
                }

                @Override
                public void onError(PrinterCommand<?> command, Throwable e) {
                    hideProgressBar(null);
                    Util.showToast(e.getMessage());
                }

                @Override
                public void onComplete(PrinterCommand<?> command) {
                    hideProgressBar(null);
                    // Redrawing after connection switches the page to its configured layout and
                    // updates the button.
                    updatePageInfo();
                }

                @Override
                public void onNext(PrinterCommand<?> command, PrintingState state) {}
            });
        } else {
            ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().connection(model));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this fragment only between onStart and onStop; sticky events posted while
        // it is stopped are delivered on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Sticky delivery on the main thread lets a code posted while the page was stopped still
     * trigger a refresh; the sticky copy is then removed so it isn't delivered again on the next
     * onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getMessageCode()){
            case UPDATE_PAYMENT_TYPE_LIST:
                updateAfterRemoveAny();
                if(event.isSticky()) {
                    EventBus.getDefault().removeStickyEvent(event);
                }
                break;
            default: break;
        }
    }

    private void initToolbar() {
        // Returns without setting up the toolbar when the fragment has no activity.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK.getIconRes() : HomeIcon.BACK.getIconRes());
        // The toolbar's navigation arrow calls the same presenter method as the back button.
        toolbar.setNavigationOnClickListener(view -> presenter.onBackPressed());
        toolbarTitleText.setText(getString(R.string.devices_settings));
    }
}
