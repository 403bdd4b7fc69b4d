/*
 * Shows a dialog listing the attached USB devices whose vendor ID equals AtolDriver.VENDOR_ID, and
 * hands the one the user taps back to a caller-supplied listener. newInstance stores the listener,
 * and onCreateView wires the bound RecyclerView to a DeviceAdapter that reports taps back to this
 * dialog. Each onResume rebuilds the list through startDiscovery as a header string followed by
 * the matching devices. When the adapter calls onUsbSelected, the dialog forwards the device and
 * dismisses itself.
 */
package com.solrelor.register.ui.pages.print.atol;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.ui.adapters.atol.DeviceAdapter;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.dialogs.BaseDialogFragment;
import com.solrelor.register.ui.dialogs.ProgressDialogFragment;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CustomUSBSearchDialog extends BaseDialogFragment implements DeviceAdapter.OnUsbSelectedListener {
    @BindView(R.id.listDevices)
    RecyclerView mRecyclerView;
    private DeviceAdapter mUsbAdapter;

    /**
     * The arguments Bundle stays empty, and the listener is kept only in a field. An instance
     * built any other way therefore has a null listener, which onUsbSelected tolerates.
     */
    public static CustomUSBSearchDialog newInstance(OnUsbDeviceSelectedListener onDeviceSelectedListener) {
        Bundle args = new Bundle();
        CustomUSBSearchDialog fragment = new CustomUSBSearchDialog();
        fragment.setArguments(args);
        fragment.mOnDeviceSelectedListener = onDeviceSelectedListener;
        return fragment;
    }

    /**
     * May be null; it is checked before every use.
     */
    protected OnUsbDeviceSelectedListener mOnDeviceSelectedListener;

    /**
     * dismissAllowingStateLoss lets the dialog close even if a tap arrives after the host's state
     * has been saved, where a plain dismiss would throw.
     */
    @Override
    public void onUsbSelected(UsbDevice device) {
        String vID = String.format("%04X", device.getVendorId());
        String pID = String.format("%04X", device.getProductId());

        if (mOnDeviceSelectedListener != null) {
            mOnDeviceSelectedListener.onDeviceSelected(device);
        }
        dismissAllowingStateLoss();
    }

    public interface OnUsbDeviceSelectedListener {
        void onDeviceSelected(UsbDevice device);
    }

    @Override
    protected int getViewLayoutID() {
        return R.layout.fptr_device_list;
    }

    /**
     * mRecyclerView must already be bound here. The adapter calls back into this dialog through
     * onUsbSelected, so no other listener is needed.
     */
    @Override
    protected void onCreateView(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(mRecyclerView.getContext()));
        mUsbAdapter = new DeviceAdapter(mRecyclerView);
        mUsbAdapter.hideProgress(0);
        mUsbAdapter.setOnUsbSelectedListener(this);
        mRecyclerView.setAdapter(mUsbAdapter);
    }

    /**
     * The scan is repeated on every resume, so a device plugged in while the dialog was hidden
     * shows up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        startDiscovery();
    }

    protected void showProgress() {
        ProgressDialogFragment.setProgressBarVisible(getActivity(), true);

    }

    protected void hideProgress() {
        ProgressDialogFragment.setProgressBarVisible(getActivity(), false);
    }

    /**
     * The list mixes types: a String header always comes first, then UsbDevice entries. For
     * example, with two attached devices of which one has the matching vendor ID, the adapter
     * receives [header, thatDevice].
     */
    private void startDiscovery() {
        List<Object> data = new ArrayList<>();
        data.add(Util.getString(R.string.bluetooth_search_disсonnected_devices));
        try {
            UsbManager usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

            Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
            while (deviceIterator.hasNext()) {
                UsbDevice device = deviceIterator.next();

                // only devices with this vendor ID are listed
                if (device.getVendorId() == AtolDriver.VENDOR_ID  && !data.contains(device)) {
                    data.add(device);

                }
            }

        } catch (Exception ex) {
            AppLogger.error("ex = " + ex);
        } finally {
            // Because this runs in finally, the adapter always gets at least the header, even when
            // the scan throws.
            mUsbAdapter.setData(data);
        }
    }

    /**
     * Width and height both wrap their content, so the dialog sizes itself to the list.
     */
    @Override
    protected int getWidth() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }
}
