/*
 * Shows the settings page for a fiscal printer driven by AtolPrinterPresenter. It fills an
 * equipment-description panel and a fiscal-session panel from PrinterStorage and from the current
 * or last Shift. It registers itself as the listener of both panels, so their button clicks arrive
 * at the methods below. Session actions only open the printing screen with a new printer command;
 * the fragment sends nothing to the printer itself. When no printer is configured, or the user
 * confirms removal, it posts a sticky UpdateSettingsPageEvent for the equipment tab so subscribers
 * can rebuild that tab.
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
import com.solrelor.register.drivers.atol.AtolPrinterPresenter;
import com.solrelor.register.drivers.commands.PrinterCommandCloseSession;
import com.solrelor.register.drivers.commands.PrinterCommandCorrection;
import com.solrelor.register.drivers.commands.PrinterCommandXReport;
import com.solrelor.register.ui.activities.ActivityNavigator;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class AtolSettingFragment extends BaseFragment implements EquipmentDescriptionView.OnRemoveClickListener, FiscalSessionView.OnSessionClickListener {

    @BindView(R.id.view_equipment_description)
    EquipmentDescriptionView mViewEquipmentDescription;
    @BindView(R.id.view_atol_session)
    FiscalSessionView mViewAtolSession;
    @BindView(R.id.view_printing_options)
    PrintingOptionsSettingView mViewPrintingOptions;

    /**
     * Takes no arguments and puts nothing in a Bundle, since all displayed state is read from
     * singletons when the view is created.
     */
    public static AtolSettingFragment newInstance() {
        AtolSettingFragment fragment = new AtolSettingFragment();
        return fragment;
    }
    @Override
    protected int getViewLayoutID() {
        // The layout must hold views with ids view_equipment_description, view_atol_session and
        // view_printing_options, because the binding looks each one up as required.
        return R.layout.fragment_setting_equipment_atol;
    }

    @Override
    protected void onCreateView(View view, Bundle savedInstanceState) {
        // All panel contents are set here, once per view creation; nothing in this class refreshes
        // them afterwards.
        updateView();
    }

    private void updateView() {
        mViewAtolSession.setOnSessionClickListener(this);

        mViewEquipmentDescription.setHeader(R.string.fr);
        // Combined with the integral-device rule below: with an integral device and a count of 1,
        // Remove is hidden; with a count of 2 it is shown; without an integral device it is always
        // shown.
        final int count = PrinterFabric.getAvailableListCount();
        // With no presenter instance the visibility call is skipped, and the button keeps whatever
        // visibility the layout or an earlier call gave it.
        if (AtolPrinterPresenter.getInstance() != null) {
            // An integral device can't be removed when it is the only available printer
            mViewEquipmentDescription.setRemoveButtonVisible(AtolPrinterPresenter.getInstance().hasIntegralDevice() && count <= 1 ? false : true);
        }
        mViewEquipmentDescription.setOnRemoveClickListener(this);
        // updateStatus runs after setConnected, so its status text replaces the fp_setup
        // description that setConnected just wrote.
        if (PrinterStorage.getInstance().isConfigured()) {
            setConnected(PrinterStorage.getInstance().getName(), PrinterStorage.getInstance().getAddress());
            updateStatus(PrinterStorage.getInstance().getStatus());
        } else {
            setDisconnected();
        }
    }

    /**
     * Writes the status as the description line. A shift that is OPENED or EXPIRED counts as open,
     * so an expired shift still shows the Close button. With no shift at all, the session panel is
     * left as it is.
     */
    private void updateStatus(String status) {
        mViewEquipmentDescription.setInfoDescription(status);

        Shift shift = Shift.getCurrentOrLast();
        if (shift != null) {
            mViewAtolSession.updateSession(shift.getStatus() == Shift.Status.OPENED || shift.getStatus() == Shift.Status.EXPIRED);
        }
    }
    /**
     * Logs the name and address and formats them into the header with connected_to.
     */
    private void setConnected(String name, String address) {
        AppLogger.log("connected to " + name + ":" + address);
        mViewEquipmentDescription.setInfoHeader(getString(R.string.connected_to, name, address));
        mViewEquipmentDescription.setInfoDescription(getString(R.string.fp_setup));
    }

    /**
     * A sticky post is kept by EventBus and is also delivered to subscribers that register later.
     * No view in this fragment is changed here.
     */
    private void setDisconnected() {
        EventBus.getDefault().postSticky(new UpdateSettingsPageEvent(SettingTabItem.EQUIPMENT));
    }

    @Override
    public void onRemoveClick() {
        // The printer name is read from storage before anything is removed, so the message names
        // the printer about to go. Remove is the left button and cancel is the right one.
        TwoButtonDialogFragment twoButtonDialogFragment = TwoButtonDialogFragment.createInstance(Util.getString(R.string.do_remove_printer), Util.getString(R.string.printer_ll_be_removed, PrinterStorage.getInstance().getName()),
                getString(R.string.remove), getString(R.string.cancel_cap));
        twoButtonDialogFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                // Destroys the presenter singleton and clears stored printer settings with forgot.
                // The page update is posted only after both calls have returned.
                AtolPrinterPresenter.destroyInstance();
                PrinterStorage.getInstance().forgot();
                setDisconnected();
            }

            // Cancel leaves the presenter and the storage untouched.
            @Override
            public void onRightButtonClick() {

            }
        });

        // The dialog is not shown from here. It is handed over inside a DialogMessageEvent to
        // whichever subscriber displays dialogs.
        EventBus.getDefault().post(new DialogMessageEvent(twoButtonDialogFragment));
    }
    @Override
    public void onPrintXReport() {
        // Each session action opens the printing screen from the host activity with a fresh
        // command object, passing false as the third argument in all three cases.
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
}
