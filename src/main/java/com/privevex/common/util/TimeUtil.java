/*
 * Stateless date helpers in the default locale and time zone. getEndOfDay and the isToday family
 * are all built on getStartOfDay, and the Long variants return its epoch milliseconds. Each call
 * creates its own Calendar or SimpleDateFormat, so no formatter is shared.
 */
package com.privevex.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates formatted and parsed by pattern, day bounds, and timestamps in seconds and milliseconds.
 */
public class TimeUtil {

    private static final String EX_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String convertDate(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String convertExDate(Date date) {
        return convertDate(date, EX_DATE_FORMAT);
    }

    /**
     * Returns null when the text does not match the format.
     */
    public static Date convertFromStringByFormat(String date, String format) {
        // DateFormat.parse(String) reads from the start of the text and may leave trailing text
        // unread, so text that only begins with a match still gives a Date. A null text or format
        // is caught here and also gives null.
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    public static long takeCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Integer division truncates, so 1999 ms gives 1 s.
     */
    public static long toTimestampSec(long millis) {
        return millis / 1000;
    }

    public static long toTimestampMillis(long seconds) {
        return seconds * 1000;
    }

    public static Date getStartOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date getEndOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(getStartOfDay(date));
        // Adding a calendar day rather than 24 hours stays correct on a 23- or 25-hour
        // daylight-saving day. Stepping back one millisecond then gives 23:59:59.999 of the same
        // day.
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }

    public static long getStartOfDayLong(Date date) {
        return getStartOfDay(date).getTime();
    }

    public static long getEndOfDayLong(Date date) {
        return getEndOfDay(date).getTime();
    }

    public static boolean isToday(long time) {
        return isDaysFromToday(time, 0);
    }

    public static boolean isTomorrow(long time) {
        return isDaysFromToday(time, 1);
    }

    public static boolean isYesterday(long time) {
        return isDaysFromToday(time, -1);
    }

    /**
     * Compares local midnights. With days = -1 the target is yesterday at 00:00, and time counts
     * as yesterday when its own start of day equals that instant.
     */
    private static boolean isDaysFromToday(long time, int days) {
        Calendar day = Calendar.getInstance();
        day.setTime(getStartOfDay(new Date()));
        day.add(Calendar.DAY_OF_MONTH, days);
        return getStartOfDayLong(new Date(time)) == day.getTimeInMillis();
    }
}
