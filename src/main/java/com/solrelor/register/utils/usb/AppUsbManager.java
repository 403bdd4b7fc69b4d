/*
 * Tracks pending USB permission requests for a printer and a reader, and routes the system's
 * answer back to each request's listener. The constructor registers a broadcast receiver for
 * device detach and for the two permission actions, and destroy unregisters it. checkUsbPermission
 * stores the request under its action, then either reports at once or asks UsbManager with a
 * PendingIntent that broadcasts that same action. onReceive looks the request up by that action
 * and calls the matching callback. Requests are held weakly, so the caller must keep its
 * UsbPermissionData alive until the answer arrives.
 */
package com.solrelor.register.utils.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppUsbManager {

    private UsbManager mUsbManager = null;
    private BroadcastReceiver mBroadcastReceiver;
    private final Context context;
    /**
     * Keyed by getAction(), so there is at most one pending request per action, and a new request
     * replaces the older one. Weak values mean this map does not keep callers alive.
     */
    private HashMap<String, WeakReference<UsbPermissionData>> mUsbPermissionDataHashMap = new LinkedHashMap<>();

    public AppUsbManager(final Context context){
        this.context = context;
        this.mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The receiver must exist before register hands it to registerReceiver.
        initBroadcastReceiver();
        register(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * After this call no further permission broadcasts reach this object, and any stored requests
     * are forgotten.
     */
    public void destroy(){
        unregister(getContext());

        if(mUsbPermissionDataHashMap != null){
            mUsbPermissionDataHashMap.clear();
        }
    }

    protected IntentFilter getBroadcastIntentFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbPermissionData.ACTION_USB_PERMISSION_PRINTER);
        filter.addAction(UsbPermissionData.ACTION_USB_PERMISSION_READER);

        return filter;
    }

    private void initBroadcastReceiver() {

        // Forwards to the protected onReceive, which a subclass can override.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppUsbManager.this.onReceive(context, intent);
            }
        };
    }

    protected void onReceive(Context context, Intent intent){
        String action = intent.getAction();

        switch (action){
            case UsbPermissionData.ACTION_USB_PERMISSION_PRINTER:
            case UsbPermissionData.ACTION_USB_PERMISSION_READER:
                synchronized (this) {
                    WeakReference<UsbPermissionData> usbPermissionDataWeakReference = mUsbPermissionDataHashMap.get(action);
                    // No request was stored for this action, so the broadcast is dropped.
                    if (usbPermissionDataWeakReference == null) {
                        return;
                    }

                    UsbPermissionData usbPermissionData = usbPermissionDataWeakReference.get();

                    // The request object was garbage-collected, so there is nobody left to notify.
                    if (usbPermissionData == null) {
                        return;
                    }

                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    // Grant with a device reports granted, and grant without EXTRA_DEVICE reports
                    // not found. A refusal, or a missing EXTRA_PERMISSION_GRANTED (which defaults
                    // to false), reports denied.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {

                        if(device != null){
                            usbPermissionData.onUsbPermissionsGranted();
                        }
                        else {
                            usbPermissionData.onUsbDeviceNotFound();
                        }
                    }
                    else {
                        usbPermissionData.onUsbPermissionsDenied();
                    }
                }

                break;
            case UsbManager.ACTION_USB_DEVICE_DETACHED:
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                break;
        }
    }

    /**
     * Any exception from UsbManager yields an empty list, so callers see no devices instead of a
     * failure.
     */
    public Iterable<UsbDevice> getDeviceList() {
        try {
            return mUsbManager.getDeviceList().values();
        }
        catch (Exception ex) {
            return Collections.emptyList();
        }

    }

    /**
     * A null request does nothing. If no device matches, the request gets onUsbDeviceNotFound. If
     * permission is already held, it gets onUsbPermissionsGranted synchronously. Otherwise the
     * answer arrives later through onReceive.
     */
    public void checkUsbPermission(final UsbPermissionData permissionData) {

        if(permissionData == null){
            return;
        }

        // Stored before the request goes out, so the broadcast can find it.
        mUsbPermissionDataHashMap.put(permissionData.getAction(), new WeakReference<>(permissionData));

        final UsbDevice device = permissionData.findDevice(getDeviceList());

        if(device == null){
            permissionData.onUsbDeviceNotFound();
            return;
        }

        if (hasPermission(device)) {
            permissionData.onUsbPermissionsGranted();
        }
        else {
            requestPermission(device, permissionData.getPendingIntent(getContext()));
        }
    }

    public boolean hasPermission(UsbDevice device) {
        return mUsbManager.hasPermission(device);
    }

    public void requestPermission(UsbDevice device, PendingIntent pendingIntent) {
        mUsbManager.requestPermission(device, pendingIntent);
    }

    /**
     * Registration failures are swallowed; the receiver then gets no broadcasts.
     */
    private void register(Context context) {
        try {
            context.registerReceiver(mBroadcastReceiver, getBroadcastIntentFilter());
        }
        catch (Exception ex) {

        }
    }

    /**
     * The platform throws IllegalArgumentException when unregistering a receiver that is not
     * registered. Catching it lets destroy run after a failed register or more than once.
     */
    private void unregister(Context context) {
        try {
            context.unregisterReceiver(mBroadcastReceiver);
        }
        catch (Exception ex) {

        }
    }
}
