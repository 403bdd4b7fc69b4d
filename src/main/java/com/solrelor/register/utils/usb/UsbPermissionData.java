/*
 * Base type for one USB permission request. Subclasses supply the broadcast action, the
 * PendingIntent request code and the device search. This class builds the PendingIntent and
 * forwards the three outcomes to an optional listener. AppUsbManager keys pending requests on
 * getAction and matches the returned broadcast by the same string, so each subclass needs its own
 * action.
 */
package com.solrelor.register.utils.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

public abstract class UsbPermissionData {

    /**
     * Each request type has its own code and action, so the printer and reader PendingIntents stay
     * separate.
     */
    protected final static int REQUEST_CODE_PERMISSION_PRINTER = 100;
    protected final static int REQUEST_CODE_PERMISSION_READER = 200;

    protected static final String ACTION_USB_PERMISSION_PRINTER = "com.solrelor.register.printer.ACTION_USB_PERMISSION_PRINTER";
    protected static final String ACTION_USB_PERMISSION_READER = "com.solrelor.register.reader.ACTION_USB_PERMISSION_READER";

    private final String mDeviceName;
    private UsbPermissionListener mUsbPermissionListener;

    protected UsbPermissionData(String deviceName, final UsbPermissionListener usbPermissionListener) {
        mDeviceName = deviceName;
        mUsbPermissionListener = usbPermissionListener;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public abstract String getAction();
    public abstract int getRequestCode();
    public abstract UsbDevice findDevice(Iterable<UsbDevice> usbDeviceIterable);

    /**
     * The intent carries only the action. FLAG_IMMUTABLE satisfies the mutability flag that
     * Android 12 and later require on PendingIntents.
     */
    public PendingIntent getPendingIntent(final Context context){
        final Intent intent = new Intent(getAction());
        return PendingIntent.getBroadcast(context, getRequestCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Each callback does nothing when the listener is null.
     */
    public void onUsbPermissionsGranted(){
        if(mUsbPermissionListener != null) {
            mUsbPermissionListener.onUsbPermissionsGranted();
        }
    }

    public void onUsbPermissionsDenied(){
        if(mUsbPermissionListener != null) {
            mUsbPermissionListener.onUsbPermissionsDenied();
        }
    }

    public void onUsbDeviceNotFound(){
        if(mUsbPermissionListener != null) {
            mUsbPermissionListener.onUsbDeviceNotFound();
        }
    }
}
