/*
 * Callback that receives the device row the user picked in a device dialog.
 */
package com.solrelor.register.ui.dialogs.bluetooth;

import com.solrelor.register.components.DeviceNode;

public interface OnDeviceNodeSelectedListener {

    void onDeviceSelected(DeviceNode deviceNode);

}
