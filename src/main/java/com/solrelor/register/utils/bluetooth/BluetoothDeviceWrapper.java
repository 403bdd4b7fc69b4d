/*
 * Holds a Bluetooth device's name and address with a fixed Bluetooth icon, for display and
 * comparison. Equality and hashing use only the address.
 */
package com.solrelor.register.utils.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

/**
 * Обертка для  {@link BluetoothDevice}.
 */
public class BluetoothDeviceWrapper {

    private String mName;
    private String mAddress;
    private int mIconResId;

    public BluetoothDeviceWrapper(String name, String address) {
        mName = name;
        mAddress = address;
        mIconResId = R.drawable.ic_bluetooth;
    }

    /**
     * The name comes straight from the device and may be null, which makes isEmpty return true.
     */
    public BluetoothDeviceWrapper(BluetoothDevice bluetoothDevice) {
        mName = bluetoothDevice.getName();
        mAddress = bluetoothDevice.getAddress();
        mIconResId = R.drawable.ic_bluetooth;
    }

    /**
     * Both fields are empty strings, so the result always reports isEmpty.
     */
    public static BluetoothDeviceWrapper empty() {
        return new BluetoothDeviceWrapper("", "");
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return Util.notEmptyString(mAddress);
    }

    public int getIconResId() {
        return mIconResId;
    }

    /**
     * A wrapper with either a missing name or a missing address counts as empty.
     */
    public boolean isEmpty(){
        return (TextUtils.isEmpty(this.mName) || TextUtils.isEmpty(this.mAddress));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BluetoothDeviceWrapper wrapper = (BluetoothDeviceWrapper) o;
        // Two wrappers with the same address but different names are equal.
        return mAddress.equals(wrapper.mAddress);
    }

    @Override
    public int hashCode() {
        return mAddress.hashCode();
    }
}
