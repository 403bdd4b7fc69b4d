/*
 * Answers device-capability questions with static checks against Build.MODEL and the list of
 * running services. TTK support needs either one of two listed models or a running process whose
 * name starts with the pay service package. The camera scanner check uses only the strings passed
 * to it.
 */
package com.solrelor.register.payment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DeviceHelper {

    public static final String DEVICE_MANUFACTURER_SUNMI = "SUNMI";
    public static final String DEVICE_MODEL_AZUR = "KS8223";
    public static final String DEVICE_MODEL_MERCURY = "W9110";
    public static final String DEVICE_MODEL_SUNMI_P1 = "P1_4G";

    public static final String SERVICE_SUNMI_PAY = "com.sunmi.pay.hardware";

    public static boolean supportsTtk() {
        List<String> devices = new ArrayList<>();
        devices.add(DEVICE_MODEL_AZUR);
        devices.add(DEVICE_MODEL_MERCURY);

        // The list match is exact and case-sensitive, unlike the other model checks, which ignore
        // case.
        return devices.contains(Build.MODEL) || hasPayServiceRunning();
    }

    private static boolean hasPayServiceRunning() {
        // If no activity manager is available, the method returns false.
        ActivityManager activityManager = (ActivityManager) Util.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);

            for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
                // The match is on a prefix, so process names that extend the package name also
                // count.
                if (serviceInfo.process.startsWith(SERVICE_SUNMI_PAY)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean supportsReaderSelection() {
        // Reader selection is offered on every model except Azur, with case ignored.
        return !Build.MODEL.equalsIgnoreCase(DEVICE_MODEL_AZUR);
    }

    public static boolean isDeviceModelAzur() {
        return Build.MODEL.equalsIgnoreCase(DEVICE_MODEL_AZUR);
    }

    public static boolean isDeviceModelSunmiWithPaymentCore() {
        // Scans the running services on every call and logs the result.
        boolean isSunmi = hasPayServiceRunning();
        AppLogger.log("isDeviceModelSunmiWithPaymentCore = " + isSunmi);
        return isSunmi;
    }

    public static boolean isDeviceModelMercury() {
        return Build.MODEL.equalsIgnoreCase(DEVICE_MODEL_MERCURY);
    }

    public static boolean supportsCameraScanner(String deviceName, String manufacturer) {
        // Both inputs are upper-cased and trimmed, so " sunmi " matches. A null argument only
        // makes its own side false.
        return ((deviceName != null) && deviceName.toUpperCase().trim().equals(DEVICE_MODEL_AZUR))
            || ((manufacturer != null) && manufacturer.toUpperCase().trim().equals(DEVICE_MANUFACTURER_SUNMI));
    }
}
