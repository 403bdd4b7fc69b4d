/*
 * Formats a Calendar as day.month.year and reads text in that form, or as year-month-day, back
 * into a Calendar, with null when neither pattern fits. Only of clears the time of day. Parsed
 * values carry midnight from the parse, and the other methods leave the time as given.
 */
package com.zentano.sdk.imaging;

import android.content.Context;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Dates as the verification's fields show them (day.month.year) and read them back. */
public class CalendarUtils {
    /**
     * Index 0 is the only output form; parseDate tries the patterns in this order.
     */
    private static final String[] PATTERNS = {"dd.MM.yyyy", "yyyy-MM-dd"};

    public static String format(Context context, Calendar date) {
        return date == null ? null : new SimpleDateFormat(PATTERNS[0], Locale.US).format(date.getTime());
    }

    /** Minutes and seconds, e.g. 1:05. */
    public static String formatDuration(long millis) {
        // Negative durations clamp to 0:00. For example, 65000 ms is 65 s, printed as 1:05.
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isSameDate(Calendar a, Object b) {
        // Compares only the year and the day of year, so the times of day are ignored. A null a or
        // a non-Calendar b gives false.
        return a != null && b instanceof Calendar && a.get(Calendar.YEAR) == ((Calendar) b).get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == ((Calendar) b).get(Calendar.DAY_OF_YEAR);
    }

    /** Clears the time of day. */
    public static void normalize(Calendar date) {
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
    }

    public static Calendar of(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // The time is cleared first, and set(year, month, day) leaves those fields alone. The
        // month is zero-based, as Calendar expects.
        normalize(date);
        date.set(year, month, day);
        return date;
    }

    public static Calendar parse(Object text) {
        return text == null ? null : parseDate(text.toString());
    }

    public static Calendar parseDate(String text) {
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Strict parsing rejects a day such as 32 instead of rolling it into the next
                // month.
                format.setLenient(false);
                Calendar date = Calendar.getInstance();
                date.setTime(format.parse(text));
                return date;
            } catch (Exception ignored) {
                // the next pattern
            }
        }
        // Reached only when both patterns throw, including for empty text.
        return null;
    }
}
