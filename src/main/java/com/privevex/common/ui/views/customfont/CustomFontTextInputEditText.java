package com.privevex.common.ui.views.customfont;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * TextInputEditText that applies the font given by its customFont attribute.
 */
public class CustomFontTextInputEditText extends TextInputEditText {

    public CustomFontTextInputEditText(Context context) {
        this(context, null);
    }

    public CustomFontTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(CustomFont.fromCode(CustomFontUtil.getCustomFontCode(context, attrs)).asTypeface(context));
    }

    public CustomFontTextInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(CustomFont.fromCode(CustomFontUtil.getCustomFontCode(context, attrs)).asTypeface(context));
    }
}
