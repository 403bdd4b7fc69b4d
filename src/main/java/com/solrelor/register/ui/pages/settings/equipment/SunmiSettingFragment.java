/*
 * Settings page for a printer handled by SunmiPrinterPresenter, shaped like the simple printer
 * page with two differences. The remove button appears only when more than one printer choice is
 * available. The receipt header/footer editor is optional, since the layout may not contain it.
 * Confirming removal destroys only SunmiPrinterPresenter, forgets the printer in PrinterStorage,
 * and asks the equipment settings tab to refresh through the event bus.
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
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.sunmi.SunmiPrinterPresenter;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.fragments.BaseFragment;
import com.privevex.common.util.Util;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class SunmiSettingFragment extends BaseFragment implements EquipmentDescriptionView.OnRemoveClickListener {

	@BindView(R.id.view_equipment_description)
	EquipmentDescriptionView mViewEquipmentDescription;

	@Nullable
	@BindView(R.id.view_personal_info)
	SimplyPrintPersonalInfoView mViewPersonalInfo;

	public static SunmiSettingFragment newInstance() {
		SunmiSettingFragment fragment = new SunmiSettingFragment();
		return fragment;
	}

	@Override
	protected int getViewLayoutID() {
		return R.layout.fragment_setting_equipment_sunmi;
	}

	@Override
	protected void onCreateView(View rootView, Bundle savedInstanceState) {
		// With a count of 1 the remove button is hidden, so this printer cannot be removed while
		// it is the only choice; a count of 2 or more shows it.
		final int count = PrinterFabric.getAvailableListCount();
		mViewEquipmentDescription.setRemoveButtonVisible((count > 1) ? true : false);
		mViewEquipmentDescription.setHeader(R.string.printer);
		mViewEquipmentDescription.setOnRemoveClickListener(this);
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
		// The field is null when the layout has no personal info view, because it is bound as
		// optional.
		if (mViewPersonalInfo != null) {
			mViewPersonalInfo.setVisibility(View.VISIBLE);
		}
	}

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
				// The presenter is destroyed and storage is cleared before the refresh event is
				// posted.
				SunmiPrinterPresenter.destroyInstance();
				PrinterStorage.getInstance().forgot();
				setDisconnected();
			}

			@Override
			public void onRightButtonClick() {

			}
		});

		EventBus.getDefault().post(new DialogMessageEvent(twoButtonDialogFragment));
	}
}
