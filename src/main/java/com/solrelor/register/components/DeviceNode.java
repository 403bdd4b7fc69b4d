/*
 * Describes a selectable device by display name, address and icon, built either from a Bluetooth
 * device or as the fixed USB entry.
 */
package com.solrelor.register.components;

import android.bluetooth.BluetoothDevice;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class DeviceNode {

    private String mName;
    private String mAddress;
    private int mIconResId;

    public DeviceNode(String name, String address, int iconResId) {
        mName = name;
        mAddress = address;
        mIconResId = iconResId;
    }

    public DeviceNode(BluetoothDevice device) {
        // BluetoothDevice.getName can return null, so mName may be null here; the icon is always
        // the Bluetooth drawable.
        mName = device.getName();
        mAddress = device.getAddress();
        mIconResId = R.drawable.ic_bluetooth;
    }

    public static DeviceNode createUsbDevice() {
        return new DeviceNode(
                "USB",
                "usb_mode",
                R.drawable.ic_usb
        );
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        // The stored address is left as given and passed through Util.notEmptyString on every
        // read.
        return Util.notEmptyString(mAddress);
    }

    public int getIconResId() {
        return mIconResId;
    }
}
