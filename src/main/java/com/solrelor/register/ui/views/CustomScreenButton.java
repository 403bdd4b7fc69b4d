/*
 * A CustomButton variant whose attach step pads the parent again, using its own choice of
 * dimensions.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.solrelor.register.R;

public class CustomScreenButton extends CustomButton {

    public CustomScreenButton(Context context) {
        this(context, null);
    }

    public CustomScreenButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScreenButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        // The superclass pads the parent first; the padding set below runs afterwards and replaces
        // it, so these values are the ones that stay.
        super.onAttachedToWindow();

        int top = getContext().getResources().getDimensionPixelSize(R.dimen.margin_buttons_top);
        int left = getContext().getResources().getDimensionPixelSize(R.dimen.margin_buttons_right);
        int right = getContext().getResources().getDimensionPixelSize(R.dimen.margin_buttons_right);

        ViewParent parent = getParent();
        // A parent that is not a ViewGroup is left untouched.
        if (parent instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) parent;
            v.setPadding(left, top, right, 0);
        }
    }
}
