/*
 * A custom-font button with its text shadow removed that, each time it is attached, pads its
 * parent container using the button margin dimensions.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontButton;
import com.privevex.common.util.Util;

public class CustomButton extends CustomFontButton {

    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A zero radius removes any shadow layer that the base style applied.
        setShadowLayer(0, 0, 0, 0);
        if (Util.isVersionLess18()) {
            updatePadding();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Padding is set on the parent, not on the button, and bottom is forced to 0, so any
        // padding the parent already had is replaced on every attach.
        int top = getContext().getResources().getDimensionPixelSize(R.dimen.margin_buttons_top);
        int left = getContext().getResources().getDimensionPixelSize(R.dimen.margin_buttons_left);
        int right = getContext().getResources().getDimensionPixelSize(R.dimen.margin_buttons_right);

        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) parent;
            v.setPadding(left, top, right, 0);
        }
    }

    public void updatePadding() {
    }
}
