/*
 * A custom-font button whose only change is removing the text shadow, done with a zero-radius
 * shadow layer set after the base constructor has applied its style.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.privevex.common.ui.views.customfont.CustomFontButton;

public class MobileCustomButton extends CustomFontButton {

    public MobileCustomButton(Context context) {
        this(context, null);
    }

    public MobileCustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileCustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setShadowLayer(0, 0, 0, 0);
    }

}
