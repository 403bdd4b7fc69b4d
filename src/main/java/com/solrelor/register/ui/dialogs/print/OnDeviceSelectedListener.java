/*
 * Callback that receives the device model the user chose in the selection dialog.
 */
package com.solrelor.register.ui.dialogs.print;

import com.solrelor.register.drivers.DeviceModel;

/** Listener for  {@link EquipmentChooseDialog} */
public interface OnDeviceSelectedListener {

    void choose(DeviceModel selected);
}
