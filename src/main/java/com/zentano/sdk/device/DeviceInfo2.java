/*
 * Gathers device, app and environment facts as strings, including build fields, OS code name, app
 * version, locale and country, carrier, keyboard languages, connection type, time zone and a
 * per-install id. The constructor resolves the application context, the telephony service and the
 * package info once. The getters read those values or query system services on each call. Only the
 * install id is cached, in a static field shared by all instances under a class lock, and it is
 * backed by a file in the app's private files directory so it survives restarts.
 */
package com.zentano.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import androidx.core.os.ConfigurationCompat;

import com.zentano.sdk.imaging.ViewUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * A simple class for retrieving device information
 */
public class DeviceInfo2 {

    private final TelephonyManager telephonyManager;

    private final Context appContext;

    /**
     * Filled once in the constructor with flags 0, so only basic fields such as the version code
     * and name are populated; it stays null if the lookup fails.
     */
    private PackageInfo packageInfo;

    /**
     * Static, so every instance returns the same id once one has been read; it is only assigned
     * inside the class lock in getAppId.
     */
    private static String cachedAppId;

    public DeviceInfo2(Context context) {
        appContext = context.getApplicationContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    /**
     * Scans the public constants of Build.VERSION_CODES by reflection and returns the name of the
     * first one, in getFields order, whose value equals SDK_INT; on API 28 that is "P". With no
     * match it returns "?".
     */
    public String getOsCodeName() {
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                // The constants are static, so the object argument is ignored; a field that can't
                // be read keeps -1, which no SDK level equals.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                return fieldName;
            }
        }
        return "?";
    }

    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getAppVersionCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return String.valueOf(packageInfo.getLongVersionCode());
        } else {
            return String.valueOf(packageInfo.versionCode);
        }
    }

    public String getAppVersionName() {
        return packageInfo.versionName;
    }

    public String getPackageName() {
        return appContext.getPackageName();
    }

    /**
     * Null without a telephony service; otherwise the operator name, which is fetched twice, once
     * for the check and once as the result.
     */
    public  String getNetworkOperatorName() {
        return telephonyManager != null && telephonyManager.getNetworkOperatorName() != null ? telephonyManager.getNetworkOperatorName() : null;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getLocaleTag() {
        // Locale.toString gives the underscore form, such as "en_US", not a hyphenated language
        // tag.
        return ConfigurationCompat.getLocales(appContext.getResources().getConfiguration()).get(0).toString();
    }

    public String getCountryCode() {
        // Both branches take the country of the first configured locale, because the locale list
        // exists only from API 24 and earlier releases have just the single locale field; a locale
        // with no country gives an empty string.
        return Build.VERSION.SDK_INT >= 24 ? (appContext.getResources().getConfiguration().getLocales().get(0).getCountry()) : appContext.getResources().getConfiguration().locale.getCountry();
    }

    public String getNetworkCode() {
        TelephonyManager telephonyManager = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager == null) {
            return null;
        }
        String networkOperater = telephonyManager.getNetworkOperator();

        if (!TextUtils.isEmpty(networkOperater)) {
            // The operator string begins with the three-digit mobile country code, so dropping
            // three characters leaves the network code: "310260" gives "260".
            return networkOperater.substring(3);
        }
        return null;
    }


    /**
     * Builds a bracketed, comma-separated list of the languages of every enabled subtype of every
     * enabled keyboard, such as "[en-US, de-DE]", or "[]" when there are none.
     */
    public String getEnabledInputMethods() {
        InputMethodManager lManager = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        StringBuilder builder = new StringBuilder();
        builder.append("[");

        for (InputMethodInfo inputMethodInfo : lManager.getEnabledInputMethodList()) {
            List<InputMethodSubtype> list = lManager.getEnabledInputMethodSubtypeList(inputMethodInfo, true);

            if (!list.isEmpty()) {
                for (InputMethodSubtype subtype : list) {
                    // From API 24 the language tag is used; earlier releases, and subtypes whose
                    // tag is empty, fall back to the locale string, and subtypes with neither are
                    // skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !subtype.getLanguageTag().isEmpty()) {
                        builder.append(subtype.getLanguageTag()).append(", ");
                    } else {
                        if (!subtype.getLocale().isEmpty()) {
                            builder.append(subtype.getLocale()).append(", ");
                        }
                    }
                }
            }
        }
        // Every entry ends with ", ", so the last separator is cut before the closing bracket;
        // with no entries the builder holds only "[" and nothing is removed.
        if(builder.length() >= 2 && builder.substring(builder.length() - 2, builder.length()).equals(", ")) {
            builder.delete(builder.length() - 2, builder.length());
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Returns "-" when no active network is connected, "WIFI" for Wi-Fi, a radio name for mobile
     * data, and "?" for any other transport or an unlisted mobile subtype.
     */
    public String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info == null || !info.isConnected()) {
            return "-";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int networkType = info.getSubtype();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "CDMA";
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return "EDGE";
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "EVDO_0";
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return "EVDO_A";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return "GPRS";
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return "HDSPA";
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "HSPA";
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return "HSUPA";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "UMTS";
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "EHRPD";
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "EVDO_B";
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "HSPAP";
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "IDEN";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "LTE";
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "1xRTT";
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "GSM";
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "SCDMA";
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "IWLAN";
                // LTE carrier aggregation; the platform constant is hidden
                case 19:
                    return "LTE_CA";
            }
        }
        return "?";
    }

    public String getSdkId() {
        return String.valueOf(334089);
    }

    public String getLibraryVersion() {
        return "2.2.3-NO-MICROBLINK";
    }

    public String getTimeZoneName() {
        // getDisplayName() uses the long style in the default locale and always gives the
        // standard-time name, even during daylight saving time.
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getDisplayName();
    }

    public boolean isTwitterInstalled() {
        return ViewUtils.isPackageInstalled(appContext, "com.twitter.android", 0);
    }

    /**
     * Returns a random per-install id, stored in the app files on first use.
     */
    public String getAppId() {
        // The lock is on the class because the cache is static, so two instances can't create or
        // read the file at the same time.
        synchronized (DeviceInfo2.class) {
        // If reading fails the cache stays null and the next call tries again; once it is set, the
        // file isn't read again.
        if (cachedAppId == null) {
            File idFile = new File(appContext.getFilesDir(), "APP_ID");
            try {
                // Created only when missing, so the same id comes back after restarts until the
                // app's files are removed.
                if (!idFile.exists()) {
                    writeRandomAppId(idFile);
                }
                cachedAppId = readFile(idFile);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        }

        return cachedAppId;
    }

    /**
     * Reads the whole file into one array sized from its length and decodes it with the default
     * charset; the 36-character UUID text written by writeRandomAppId is hex digits and hyphens,
     * so it reads back exactly as written.
     */
    private static String readFile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r");

        byte[] b = new byte[(int)f.length()];
        f.readFully(b);
        f.close();

        return new String(b);
    }

    private static void writeRandomAppId(File file) throws IOException {
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(UUID.randomUUID().toString().getBytes());
        fos.close();
    }
}
