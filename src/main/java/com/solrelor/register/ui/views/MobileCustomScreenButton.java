/*
 * Adds no behavior to MobileCustomButton; every constructor chains to it, so this button has the
 * same font and shadowless text.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.util.AttributeSet;

public class MobileCustomScreenButton extends MobileCustomButton {

    public MobileCustomScreenButton(Context context) {
        this(context, null);
    }

    public MobileCustomScreenButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileCustomScreenButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
