/*
 * Palette of numbered colors whose color ints are parsed once when the enum loads, with lookup by
 * code, a random pick, and two extra entries for removed and unknown categories. getRandom draws a
 * code and passes it to getByCode, which maps any code it does not know to the unknown-category
 * color.
 */
package com.solrelor.register.components.enums;

import android.graphics.Color;

import java.util.Random;

public enum AppColor {
    COLOR_1(1, Color.parseColor("#e85e5e")),
    COLOR_2(2, Color.parseColor("#f87aa5")),
    COLOR_3(3, Color.parseColor("#d38de3")),
    COLOR_4(4, Color.parseColor("#ac90e5")),
    COLOR_5(5, Color.parseColor("#8090dd")),
    COLOR_6(6, Color.parseColor("#74bdf8")),
    COLOR_7(7, Color.parseColor("#dde38d")),
    COLOR_8(8, Color.parseColor("#bfe28d")),
    COLOR_9(9, Color.parseColor("#9ad997")),
    COLOR_10(10, Color.parseColor("#77e3f3")),
    COLOR_11(11, Color.parseColor("#76d7f6")),
    COLOR_12(12, Color.parseColor("#fcec70")),
    COLOR_13(13, Color.parseColor("#ffda70")),
    COLOR_14(14, Color.parseColor("#fec66e")),
    COLOR_15(15, Color.parseColor("#ffda70")),
    COLOR_16(16, Color.parseColor("#c3a69c")),
    COLOR_17(17, Color.parseColor("#a3c0cf")),

    COLOR_CATEGORY_REMOVED(100, Color.parseColor("#bdbdbd")),
    COLOR_CATEGORY_UNKNOWN(101, Color.parseColor("#D8DCE1"));

    final long mCode;
    /**
     * Packed ARGB int as returned by Color.parseColor, ready to hand to Android drawing and view
     * APIs.
     */
    final int mColor;

    AppColor(long code, int color) {
        mCode = code;
        mColor = color;
    }

    public long getCode() {
        return mCode;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * nextInt(16) returns 0..15, so after adding one the drawn code lies in 1..16 and always
     * matches a numbered constant; a new Random is created on each call.
     */
    public static AppColor getRandom() {
        Random random = new Random();
        int c = random.nextInt(16) + 1;
        return getByCode(c);
    }

    public static AppColor getByCode(long code) {
        AppColor response = null;
        for (AppColor current : values()) {
            if (current.getCode() == code) {
                response = current;
                break;
            }
        }
        // An unmatched code, such as 0 or 18, yields COLOR_CATEGORY_UNKNOWN, so callers never
        // receive null.
        return (response == null ? COLOR_CATEGORY_UNKNOWN : response);
    }
}
