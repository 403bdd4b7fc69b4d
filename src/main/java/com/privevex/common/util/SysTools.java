package com.privevex.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Number parsing, date formatting and facts about the app and the device.
 */
public class SysTools {

    /**
     * Parses a number typed with a comma or a dot and with spaces between digit groups; empty text
     * is 0. Anything else throws NumberFormatException.
     */
    public static double parseDouble(CharSequence value) {
        String s = value == null ? "" : clean(value);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    public static int parseInt(CharSequence value) {
        String s = value == null ? "" : clean(value);
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private static String clean(CharSequence value) {
        return value.toString().replaceAll("[\\s\u00A0\u202F]", "").replace(',', '.');
    }

    public static String formatDate(Date date) {
        return format(date, "dd.MM.yyyy");
    }

    public static String formatDateShort(Date date) {
        return format(date, "dd.MM.yy");
    }

    public static String formatTime(Date date) {
        return format(date, "HH:mm");
    }

    public static String formatDateTime2(Date date) {
        return format(date, "dd.MM.yyyy HH:mm");
    }

    public static String formatDateTime3(Date date) {
        return format(date, "dd.MM.yy HH:mm");
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The day of date joined with the time of day of time.
     */
    public static Date getDate(Date date, Date time) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar clock = Calendar.getInstance();
        clock.setTime(time);
        day.set(Calendar.HOUR_OF_DAY, clock.get(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, clock.get(Calendar.MINUTE));
        day.set(Calendar.SECOND, clock.get(Calendar.SECOND));
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    public static Date getDateWithoutMs(Date date) {
        return new Date(date.getTime() / 1000 * 1000);
    }

    public static boolean checkEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getInstallDate(Context context) {
        try {
            return formatDate(new Date(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceName() {
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
