package com.privevex.common.ui.views.customfont;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's fonts: each a family and style of the platform's sans-serif fonts.
 */
public enum CustomFont {
    REGULAR("sans-serif", Typeface.NORMAL),
    MEDIUM("sans-serif-medium", Typeface.NORMAL),
    BOLD("sans-serif", Typeface.BOLD),
    LIGHT("sans-serif-light", Typeface.NORMAL);

    private final String family;
    private final int style;
    private Typeface typeface;

    CustomFont(String family, int style) {
        this.family = family;
        this.style = style;
    }

    public static CustomFont fromCode(CustomFontUtil.FontCode code) {
        return valueOf(code.name());
    }

    /**
     * Created on first use and kept.
     */
    public Typeface asTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.create(family, style);
        }
        return typeface;
    }
}
