/*
 * Maps the imported ReaderType enum to display names and images, and finds a type by its name.
 * getReaderName returns an empty string for null, string resources for three types, and otherwise
 * the enum's own name. getImageResId has its own picture only for P17 and a default drawable for
 * every other type.
 */
package com.solrelor.register.ui.pages.settings.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController.ReaderType;

public class ReaderTypeConverter {

    public static String getReaderName(ReaderType readerType) {
        if (readerType == null) {
            return "";
        }

        switch (readerType) {
            case TTK:
                return Util.getString(R.string.printer_integral);
            case SOFTPOS:
                return Util.getString(R.string.tap_2_go);
            case P17:
                return Util.getString(R.string.qpos_mini);
            default:
                return readerType.getName();
        }
    }

    /**
     * readerType must not be null: switching on null throws NullPointerException.
     */
    public static Drawable getImageResId(ReaderType readerType, Context context) {
        switch (readerType) {
            case P17:
                return ContextCompat.getDrawable(context, R.drawable.p17);
            default:
                return ContextCompat.getDrawable(context, R.drawable.ic_clear_white);
        }
    }

    /**
     * Names are compared exactly, case included, and the first matching constant is returned, or
     * null when nothing matches.
     */
    public static ReaderType getByTypeName(String name) {
        for (ReaderType type : ReaderType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
