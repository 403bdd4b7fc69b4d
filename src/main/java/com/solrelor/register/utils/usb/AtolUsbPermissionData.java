/*
 * Permission request for the printer: it uses the printer action and request code. It picks a
 * device by its name, falling back to a device with AtolDriver.VENDOR_ID.
 */
package com.solrelor.register.utils.usb;

import android.hardware.usb.UsbDevice;

import com.solrelor.register.drivers.atol.driver.AtolDriver;

public class AtolUsbPermissionData extends UsbPermissionData {

    public AtolUsbPermissionData(final String deviceName, final UsbPermissionListener usbPermissionListener) {
        super(deviceName, usbPermissionListener);
    }

    @Override
    public String getAction() {
        return ACTION_USB_PERMISSION_PRINTER;
    }

    @Override
    public int getRequestCode(){
        return REQUEST_CODE_PERMISSION_PRINTER;
    }

    /**
     * An exact name match wins over a vendor match, and among several matches of one kind the last
     * in iteration order is kept. Devices A (vendor match) and B (name match) give B. Devices A
     * and C, both vendor matches with no name match, give C.
     */
    @Override
    public UsbDevice findDevice(Iterable<UsbDevice> usbDeviceIterable){
        if(usbDeviceIterable == null){
            return null;
        }

        UsbDevice deviceByName = null;
        UsbDevice deviceByVendorId = null;

        for(UsbDevice usbDevice : usbDeviceIterable) {
            if(usbDevice.getDeviceName().equals(getDeviceName())){
                deviceByName = usbDevice;
            }
            if(usbDevice.getVendorId() == AtolDriver.VENDOR_ID) {
                deviceByVendorId = usbDevice;
            }
        }

        return deviceByName != null ? deviceByName : deviceByVendorId;
    }
}
