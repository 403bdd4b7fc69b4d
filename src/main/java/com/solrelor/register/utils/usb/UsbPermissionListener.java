/*
 * Callbacks for the three outcomes of a USB permission check: granted, denied, or no matching
 * device.
 */
package com.solrelor.register.utils.usb;

public interface UsbPermissionListener {
    public void onUsbPermissionsGranted();
    public void onUsbPermissionsDenied();
    public void onUsbDeviceNotFound();
}
