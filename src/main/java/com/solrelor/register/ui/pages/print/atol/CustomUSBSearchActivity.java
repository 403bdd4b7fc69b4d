/*
 * Lists the USB devices attached to the device and returns the tapped one to its caller. Each
 * resume rebuilds the list from UsbManager, one row per device in the form "USB", a line break,
 * then vendor and product id as four-digit hex joined by a colon. A tap splits that row text back
 * into name, vendor id and product id, which go back as string extras with RESULT_OK before the
 * activity finishes.
 */
package com.solrelor.register.ui.pages.print.atol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.atol.drivers.fptr.settings.SeparatedListAdapter;
import com.atol.drivers.fptr.settings.res;
import com.privevex.common.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class CustomUSBSearchActivity extends Activity {
	public static final String EXTRA_DEVICE_NAME = "device_name";
	public static final String EXTRA_DEVICE_VID = "device_vid";
	public static final String EXTRA_DEVICE_PID = "device_pid";

	private ArrayAdapter<String> mNewDevicesArrayAdapter;
	private SeparatedListAdapter mDataAdapter;

	/**
	 * The vid and pid extras carry the hex text from the row, not decimal numbers.
	 */
	private void closeActivity(String name, String vid, String pid) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_DEVICE_NAME, name);
		intent.putExtra(EXTRA_DEVICE_VID, vid);
		intent.putExtra(EXTRA_DEVICE_PID, pid);
		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Parsing relies on the row format from startDiscovery, e.g. "USB\n04D2:162E" gives name
	 * "USB", vid "04D2" and pid "162E".
	 */
	private AdapterView.OnItemClickListener mDeviceClickListener = (av, v, arg2, arg3) -> {
		TextView tv = (TextView) v;
		String strDevice = tv.getText().toString();
		String[] strings = strDevice.split("\n");

		String[] vidPid = strings[1].split(":");
		closeActivity(strings[0], vidPid[0], vidPid[1]);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Animation and layout ids are looked up by name at runtime through res.get.
		overridePendingTransition(res.get(CustomUSBSearchActivity.this, "fptr_pull_in_from_right", "anim"), res.get(this, "fptr_hold", "anim"));

		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(res.get(this, "fptr_device_list", "layout"));

		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, res.get(this, "fptr_device_name", "layout"));
		mDataAdapter = new SeparatedListAdapter(this);
		mDataAdapter.addSection("Доступные устройства", mNewDevicesArrayAdapter);

		ListView listDevice = (ListView) findViewById(res.get(this, "listDevices", "id"));
		listDevice.setAdapter(mDataAdapter);
		listDevice.setOnItemClickListener(mDeviceClickListener);

		setProgressBarIndeterminateVisibility(true);
		setTitle("Выбор устройства");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume and rebuilds the adapter contents.
		startDiscovery();
	}

	private void startDiscovery() {
		try {
			// Clearing first keeps repeated resumes from adding duplicate rows.
			mNewDevicesArrayAdapter.clear();
			UsbManager usbMgr = (UsbManager) this.getSystemService(Context.USB_SERVICE);
			HashMap<String, UsbDevice> deviceList = usbMgr.getDeviceList();
			for (Map.Entry<String, UsbDevice> device : deviceList.entrySet()) {
				mNewDevicesArrayAdapter.add(String.format("%s\n%04X:%04X", "USB", device.getValue().getVendorId(), device.getValue().getProductId()));
			}
		} catch (Exception ex) {
			AppLogger.error("ex = " + ex);
		}
	}
}
