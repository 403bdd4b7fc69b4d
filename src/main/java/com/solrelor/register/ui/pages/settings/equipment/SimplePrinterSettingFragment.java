/*
 * Settings page for a configured printer. It shows the connection header and status and reveals
 * the receipt header/footer editor; when no printer is configured, it asks the settings page to
 * refresh. Removing the printer goes through a confirmation dialog that is handed to the event bus
 * rather than shown here. Confirming tears down the printer presenters, makes PrinterStorage
 * forget the printer, and then triggers the same refresh as the unconfigured case.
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
import com.solrelor.register.drivers.simple_print.SimplyPrinterPresenter;
import com.solrelor.register.drivers.star.StarPrinterPresenter;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class SimplePrinterSettingFragment extends BaseFragment implements EquipmentDescriptionView.OnRemoveClickListener {

	@BindView(R.id.view_equipment_description)
	EquipmentDescriptionView mViewEquipmentDescription;

	@BindView(R.id.view_personal_info)
	SimplyPrintPersonalInfoView mViewPersonalInfo;

	public static SimplePrinterSettingFragment newInstance() {
		SimplePrinterSettingFragment fragment = new SimplePrinterSettingFragment();
		return fragment;
	}

	@Override
	protected int getViewLayoutID() {
		return R.layout.fragment_setting_equipment_simply_print;
	}

	@Override
	protected void onCreateView(View rootView, Bundle savedInstanceState) {
		mViewEquipmentDescription.setHeader(R.string.printer);
		mViewEquipmentDescription.setOnRemoveClickListener(this);

		// Name, address and status are read from the PrinterStorage singleton only when it reports
		// a configured printer.
		if (PrinterStorage.getInstance().isConfigured()) {
			setConnected(PrinterStorage.getInstance().getName(), PrinterStorage.getInstance().getAddress());
			updateStatus(PrinterStorage.getInstance().getStatus());
		} else {
			setDisconnected();
		}
	}


	private void updateStatus(String status) {
		mViewEquipmentDescription.setInfoDescription(status);
	}

	private void setConnected(String name, String address) {
		mViewEquipmentDescription.setInfoHeader(getString(R.string.connected_to, name, address));
		mViewPersonalInfo.setVisibility(View.VISIBLE);
	}

	/**
	 * Nothing on this page is changed directly; posting the equipment tab event leaves the reload
	 * to the event's subscriber.
	 */
	private void setDisconnected() {
		EventBus.getDefault().post(new UpdateSettingsPageEvent(SettingTabItem.EQUIPMENT));
	}

	@Override
	public void onRemoveClick() {
		TwoButtonDialogFragment twoButtonDialogFragment = TwoButtonDialogFragment.createInstance(
			Util.getString(R.string.do_remove_printer),
			Util.getString(R.string.printer_ll_be_removed, PrinterStorage.getInstance().getName()),
			getString(R.string.remove),
			getString(R.string.cancel_cap)
		);
		twoButtonDialogFragment.setListener(new TwoButtonDialogFragment.AlertDialogClickListener() {
			@Override
			public void onLeftButtonClick() {
				// Both presenter singletons are destroyed before storage forgets the printer.
				SimplyPrinterPresenter.destroyInstance();
				StarPrinterPresenter.destroyInstance();
				PrinterStorage.getInstance().forgot();
				setDisconnected();
			}

			// Cancel leaves the printer and the page as they were.
			@Override
			public void onRightButtonClick() {

			}
		});

		EventBus.getDefault().post(new DialogMessageEvent(twoButtonDialogFragment));
	}
}
