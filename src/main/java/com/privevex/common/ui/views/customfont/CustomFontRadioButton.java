package com.privevex.common.ui.views.customfont;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * AppCompatRadioButton that applies the font given by its customFont attribute.
 */
public class CustomFontRadioButton extends AppCompatRadioButton {

    public CustomFontRadioButton(Context context) {
        this(context, null);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(CustomFont.fromCode(CustomFontUtil.getCustomFontCode(context, attrs)).asTypeface(context));
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(CustomFont.fromCode(CustomFontUtil.getCustomFontCode(context, attrs)).asTypeface(context));
    }
}
