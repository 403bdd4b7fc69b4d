/*
 * Permission request for the reader. It is matched only by vendor id, so it is built with an empty
 * device name.
 */
package com.solrelor.register.utils.usb;

import android.hardware.usb.UsbDevice;

public class ReaderUsbPermissionData extends UsbPermissionData {

    /**
     * A device with either of these vendor ids is accepted.
     */
    public final static int P17_VENDOR_ID_1 = 2965;
    public final static int P17_VENDOR_ID_2 = 1003;

    public ReaderUsbPermissionData(final UsbPermissionListener usbPermissionListener) {
        super("", usbPermissionListener);
    }

    @Override
    public String getAction() {
        return ACTION_USB_PERMISSION_READER;
    }

    @Override
    public int getRequestCode(){
        return REQUEST_CODE_PERMISSION_READER;
    }

    /**
     * Returns the first device in iteration order with either vendor id, or null if there is none.
     * The device name is never consulted.
     */
    @Override
    public UsbDevice findDevice(Iterable<UsbDevice> usbDeviceIterable){
        if(usbDeviceIterable == null){
            return null;
        }

        for(UsbDevice usbDevice : usbDeviceIterable) {

            if(usbDevice.getVendorId() == P17_VENDOR_ID_1 || usbDevice.getVendorId() == P17_VENDOR_ID_2){
                return usbDevice;
            }
        }

        return null;
    }
}
