package com.privevex.common.ui.views.customfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * AppCompatButton that applies the font given by its customFont attribute.
 */
public class CustomFontButton extends AppCompatButton {

    public CustomFontButton(Context context) {
        this(context, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(CustomFont.fromCode(CustomFontUtil.getCustomFontCode(context, attrs)).asTypeface(context));
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(CustomFont.fromCode(CustomFontUtil.getCustomFontCode(context, attrs)).asTypeface(context));
    }
}
