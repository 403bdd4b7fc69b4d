/*
 * Shows and drives the settings screen for a connected fiscal register. FiscalSettingsPresenter is
 * attached in onViewCreated. It is refreshed on each resume and whenever a connection-state
 * message arrives, and it calls back through the FiscalSettingsView methods to fill in the printer
 * name, status, shift state, taxation, remove button and progress. Clicks in the session view
 * arrive through OnSessionClickListener. Most of them open the printing activity with a local
 * command: X report, close session, time sync or correction. A PRINTING_COMPLETE message on the
 * EventBus unlocks the session buttons.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.HomeIcon;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.ConnectionStatus;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.pages.settings.equipment.views.DuplicatesOptionsView;
import com.solrelor.register.ui.pages.settings.equipment.views.EquipmentDescriptionView;
import com.solrelor.register.ui.pages.settings.equipment.views.FiscalSessionView;
import com.solrelor.register.ui.pages.settings.equipment.views.PaperOptionsView;
import com.solrelor.register.ui.presenters.settings.FiscalSettingsPresenter;
import com.solrelor.register.ui.viewimpl.settings.FiscalSettingsView;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FiscalSettingFragment extends BaseFragment implements FiscalSessionView.OnSessionClickListener, FiscalSettingsView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    CustomFontTextView toolbarTitleText;
    @BindView(R.id.view_equipment_description)
    EquipmentDescriptionView viewEquipmentDescription;
    @BindView(R.id.view_atol_session)
    FiscalSessionView viewPrinterSession;
    @BindView(R.id.view_printing_options)
    DuplicatesOptionsView mViewPrintingOptions;
    @BindView(R.id.view_paper_options)
    PaperOptionsView viewPaperOptions;

    private SettingsNavigator navigator;
    private FiscalSettingsPresenter presenter;

    /**
     * Using this factory is the only way the navigator gets set; onViewCreated passes it to the
     * presenter.
     */
    public static FiscalSettingFragment newInstance(SettingsNavigator navigator) {
        FiscalSettingFragment fragment = new FiscalSettingFragment();
        fragment.navigator = navigator;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
        presenter = new FiscalSettingsPresenter(navigator);
        // initToolbar runs first so the toolbar is in place before the presenter starts calling
        // back into this view.
        presenter.onFirstViewAttached(this);

        // The paper options block is always hidden on this screen, whatever the presenter reports.
        viewPaperOptions.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made elsewhere, for example after the
        // printing activity returns.
        presenter.update();
    }

    @Override
    public void updateDescription(String printerName) {
        viewEquipmentDescription.setHeader(R.string.fr);
        viewEquipmentDescription.setInfoHeader(printerName);
        // The session listener is hooked up here, so the session buttons call back only after the
        // presenter has supplied a description.
        viewPrinterSession.setOnSessionClickListener(this);
    }

    @Override
    public void updateStatus(ConnectionStatus connectionStatus, String status) {
        viewEquipmentDescription.setInfoDescription(status);
        // The session buttons work only for ConnectionStatus.SUCCESS; every other status locks
        // them.
        if (connectionStatus == ConnectionStatus.SUCCESS) {
            viewPrinterSession.unlockButtons();
        } else {
            viewPrinterSession.lockButtons();
        }
    }

    @Override
    public void showRemoveButton(@NonNull EquipmentDescriptionView.OnRemoveClickListener listener) {
        viewEquipmentDescription.setRemoveButtonVisible(true);
        viewEquipmentDescription.setOnRemoveClickListener(listener);
    }

    @Override
    public void hideRemoveButton() {
        viewEquipmentDescription.setRemoveButtonVisible(false);
        // Clearing the listener as well as hiding the button keeps a hidden button from triggering
        // a removal.
        viewEquipmentDescription.setOnRemoveClickListener(null);
    }

    @Override
    public void enableRemoveButton(boolean value) {
        viewEquipmentDescription.setRemoveButtonEnable(value);
    }

    @Override
    public void updateShift(boolean isShiftOpened) {
        viewPrinterSession.updateShift(isShiftOpened);
    }

    @Override
    public void showTaxation(String value) {
        viewEquipmentDescription.showTaxation(value);
    }

    @Override
    public void hideTaxation() {
        // Hiding is done by showing an empty value rather than a separate hide call.
        viewEquipmentDescription.showTaxation("");
    }

    @Override
    public void showConfirmRemove() {
        // The message names the printer currently held in PrinterStorage; only the left button
        // (remove) is overridden, and it asks the presenter to remove the printer.
        TwoButtonDialogFragment fragment = TwoButtonDialogFragment
                .createInstance(Util.getString(R.string.do_remove_printer), Util.getString(R.string.printer_ll_be_removed, PrinterStorage.getInstance().getName()),
                        getString(R.string.remove), getString(R.string.cancel_cap));
        fragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                presenter.removePrinter();
            }
        });
        EventBus.getDefault().post(new DialogMessageEvent(fragment));
    }

    @Override
    public void onPrintXReport() {
        ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().xReport());
    }

    @Override
    public void onCloseSession() {
        // Zero or one postponed documents close the session at once; with two or more, for example
        // three, a confirmation dialog is shown first.
        if (Documents.getPostponedList().isEmpty() || Documents.getPostponedList().size() == 1) {
            ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().closeSession());
        } else {
            TwoButtonDialogFragment fragment = TwoButtonDialogFragment.createInstance(
                    "Закрытие смены",
                    "Отложенные чеки будут перенесены на следующую смену, закрыть текущую смену?",
                    "Закрыть смену", getString(R.string.cancel_cap));

            fragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
                @Override
                public void onLeftButtonClick() {
                    // Confirming opens the same close-session printing flow that the direct path
                    // uses.
                    ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().closeSession());
                }

                @Override
                public void onRightButtonClick() {
                    // Cancelling unlocks the session buttons so the user can pick another action.
                    viewPrinterSession.unlockButtons();
                }
            });
            EventBus.getDefault().post(new DialogMessageEvent(fragment));
        }
    }

    @Override
    public void onFiscalTimeSync() {
        // Time sync is refused with a toast while the current shift is open; it is only sent when
        // PrinterStorage reports the shift closed.
        if (PrinterStorage.getInstance().isCurrentShiftOpened()) {
            Util.showToast(R.string.print_operation_failed_shift_is_open);
        } else {
            ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().syncTime());
        }
    }

    @Override
    public void onCorrectionRec() {
        ActivityNavigator.showPrinting(getActivity(), PrinterFabric.getLocalCommandFactory().correction());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before super tears down the view it calls back into.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The two checks are independent: a completed print unlocks the session buttons, and a
        // connection-state change triggers a full presenter refresh.
        if (event.getMessageCode() == MessageEventCode.PRINTING_COMPLETE) viewPrinterSession.unlockButtons();
        if (event.getMessageCode() == MessageEventCode.CHANGE_PRINTING_CONNECTION_STATE) presenter.update();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled; navigation is left to the presenter.
        presenter.onBackPressed();
        return true;
    }

    private void initToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        activity.setSupportActionBar(toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(AppFlavors.isCyclebit() ? HomeIcon.BACK_BLACK.getIconRes() : HomeIcon.BACK.getIconRes());
        toolbar.setNavigationOnClickListener(v ->
                presenter.onBackPressed()
        );
        toolbarTitleText.setText(getString(R.string.devices_settings));
    }

    /**
     * Progress requests from the presenter map onto the base fragment's progress bar with a null
     * argument.
     */
    @Override
    public void showProgress() {
        super.showProgressBar(null);
    }

    @Override
    public void hideProgress() {
        super.hideProgressBar(null);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fragment_setting_equipment_fiscal;
    }
}
