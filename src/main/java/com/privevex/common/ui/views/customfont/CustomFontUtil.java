package com.privevex.common.ui.views.customfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.privevex.common.R;

/**
 * Reads the customFont attribute that a custom-font view is given in its layout.
 */
public class CustomFontUtil {

    /**
     * Font codes in the order of the customFont attribute's enum values.
     */
    public enum FontCode {
        REGULAR, MEDIUM, BOLD, LIGHT
    }

    /**
     * The view's customFont, or REGULAR when the layout gives none.
     */
    public static FontCode getCustomFontCode(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return FontCode.REGULAR;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        try {
            return FontCode.values()[a.getInt(R.styleable.CustomFont_customFont, FontCode.REGULAR.ordinal())];
        } finally {
            a.recycle();
        }
    }
}
