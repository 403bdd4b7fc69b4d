/*
 * Shows the settings page for a fiscal printer driven by MsposPrinterPresenter. It mirrors the
 * Atol page: both panels are filled from PrinterStorage and from the current or last Shift, and
 * session buttons open the printing screen with the same three commands. One difference is the
 * Remove rule, which depends only on how many printers are available. A missing configuration, or
 * a confirmed removal, posts a sticky UpdateSettingsPageEvent for the equipment tab.
 */
package com.solrelor.register.ui.pages.settings.equipment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.SettingTabItem;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.UpdateSettingsPageEvent;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Shift;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.commands.PrinterCommandCloseSession;
import com.solrelor.register.drivers.commands.PrinterCommandCorrection;
import com.solrelor.register.drivers.commands.PrinterCommandXReport;
import com.solrelor.register.drivers.mspos.MsposPrinterPresenter;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class MsposSettingFragment extends BaseFragment implements FiscalSessionView.OnSessionClickListener , EquipmentDescriptionView.OnRemoveClickListener {
    @BindView(R.id.view_equipment_description)
    EquipmentDescriptionView mViewEquipmentDescription;
    @BindView(R.id.view_atol_session)
    FiscalSessionView mViewAtolSession;
    @BindView(R.id.view_printing_options)
    PrintingOptionsSettingView mViewPrintingOptions;
    /**
     * Takes no arguments, because everything shown is read from singletons when the view is
     * created.
     */
    public static MsposSettingFragment newInstance() {

        return new MsposSettingFragment();
    }

    @Override
    protected int getViewLayoutID() {
        // The layout must contain the same three ids as the Atol layout, since the binding looks
        // each one up as required.
        return R.layout.fragment_setting_equipment_mspos;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        // Panels are filled once per view creation; nothing in this class updates them later.
        updateView();
    }

    private void updateView() {
        mViewAtolSession.setOnSessionClickListener(this);
        // Remove is shown only when more than one printer is available. A count of 1 hides it and
        // a count of 2 shows it. No presenter is consulted, unlike the Atol page.
        final int count = PrinterFabric.getAvailableListCount();
        mViewEquipmentDescription.setRemoveButtonVisible(count > 1);
        mViewEquipmentDescription.setHeader(R.string.fr);
        mViewEquipmentDescription.setOnRemoveClickListener(this);
        // Unconfigured storage draws nothing and only asks for the equipment tab to be rebuilt.
        if (PrinterStorage.getInstance().isConfigured()) {
            setConnected(PrinterStorage.getInstance().getName(), PrinterStorage.getInstance().getAddress());
            updateStatus(PrinterStorage.getInstance().getStatus());
        } else {
            setDisconnected();
        }
    }

    /**
     * The status replaces the fp_setup text written by setConnected. OPENED and EXPIRED both count
     * as open, and with no shift the session panel is left unchanged.
     */
    private void updateStatus(String status) {
        mViewEquipmentDescription.setInfoDescription(status);

        Shift shift = Shift.getCurrentOrLast();
        if (shift != null) {
            mViewAtolSession.updateSession(shift.getStatus() == Shift.Status.OPENED || shift.getStatus() == Shift.Status.EXPIRED);
        }
    }
    /**
     * Logs the connection and formats the name and address into the header with connected_to.
     */
    private void setConnected(String name, String address) {
        AppLogger.log("connected to " + name + ":" + address);
        mViewEquipmentDescription.setInfoHeader(getString(R.string.connected_to, name, address));
        mViewEquipmentDescription.setInfoDescription(getString(R.string.fp_setup));
    }

    /**
     * A sticky post is kept by EventBus for subscribers that register later. No view here changes.
     */
    private void setDisconnected() {
        EventBus.getDefault().postSticky(new UpdateSettingsPageEvent(SettingTabItem.EQUIPMENT));
    }

    /**
     * All three session actions pass a fresh command and false to showPrinting, exactly as the
     * Atol page does.
     */
    @Override
    public void onPrintXReport() {
        ActivityNavigator.showPrinting(getActivity(), new PrinterCommandXReport(), false);
    }

    @Override
    public void onCloseSession() {
        ActivityNavigator.showPrinting(getActivity(), new PrinterCommandCloseSession(), false);
    }

    @Override
    public void onCorrectionRec() {
        ActivityNavigator.showPrinting(getActivity(), new PrinterCommandCorrection(), false);
    }

    @Override
    public void onRemoveClick() {
        // The printer name is read before removal, so the message names the printer being removed.
        // Remove is the left button and cancel is the right one.
        TwoButtonDialogFragment twoButtonDialogFragment = TwoButtonDialogFragment.createInstance(Util.getString(R.string.do_remove_printer), Util.getString(R.string.printer_ll_be_removed, PrinterStorage.getInstance().getName()),
                getString(R.string.remove), getString(R.string.cancel_cap));
        twoButtonDialogFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                // Destroys the Mspos presenter singleton and clears stored printer settings. The
                // page update is posted only after both calls return.
                MsposPrinterPresenter.destroyInstance();
                PrinterStorage.getInstance().forgot();
                setDisconnected();
            }

            // Cancel changes nothing.
            @Override
            public void onRightButtonClick() {

            }
        });

        // The dialog is handed over in an event to whichever subscriber displays dialogs, rather
        // than being shown here.
        EventBus.getDefault().post(new DialogMessageEvent(twoButtonDialogFragment));
    }
}
