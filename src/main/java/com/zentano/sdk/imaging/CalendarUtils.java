package com.zentano.sdk.imaging;

import android.content.Context;
import com.zentano.sdk.dto.StageData;
import java.util.Calendar;

public class CalendarUtils {
    public boolean sameDate;

    public static String format(Context a0, Calendar a1) {
        return null;
    }

    public static String formatDuration(long a0) {
        return null;
    }

    public static boolean isSameDate(Calendar a0, Object a1) {
        return false;
    }

    public static StageData normalize(Calendar a0) {
        return null;
    }

    public static Calendar of(int a0, int a1, int a2) {
        return null;
    }

    public static Calendar parse(Object a0) {
        return null;
    }

    public static Calendar parseDate(String a0) {
        return null;
    }
}
