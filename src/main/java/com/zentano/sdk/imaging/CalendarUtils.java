package com.zentano.sdk.imaging;

import android.content.Context;

public class CalendarUtils {

    public static Object format(Context a0, Calendar a1) {
        return null;
    }

    public static Object formatDuration(long a0) {
        return null;
    }

    public static Object normalize(Calendar a0) {
        return null;
    }

    public static Object of(int a0, int a1, int a2) {
        return null;
    }

    public static Object parse(Object a0) {
        return null;
    }

    public static Object parseDate(String a0) {
        return null;
    }
}
