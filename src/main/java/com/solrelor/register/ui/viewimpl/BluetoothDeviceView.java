/*
 * Receives Bluetooth search and pairing progress. Start and finish calls bracket the search for
 * connected devices, the search for disconnected devices and the pairing of one device. Found
 * devices arrive one at a time through addDevice, and adapter on and off changes come through
 * their own callbacks.
 */
package com.solrelor.register.ui.viewimpl;

import android.bluetooth.BluetoothDevice;

import com.solrelor.register.utils.bluetooth.BluetoothDeviceWrapper;
import com.privevex.common.ui.viewimpl.BaseView;

public interface BluetoothDeviceView extends BaseView {

    void addDevice(BluetoothDeviceWrapper device);

    void startSearchConnectedDevice();

    void finishSearchConnectedDevice();

    void startSearchDisconnectedDevice();

    void finishSearchDisconnectedDevice();

    void onBluetoothDisabled();

    void onBluetoothEnabled();

    void startPairDevice(BluetoothDevice device);

    void finishPairDevice(BluetoothDevice device);


}
