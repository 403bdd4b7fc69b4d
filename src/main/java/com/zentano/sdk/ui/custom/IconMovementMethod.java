package com.zentano.sdk.ui.custom;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/** Sends a tap on the trailing icon (the last iconWidth pixels of the text) to its click span. */
public class IconMovementMethod extends LinkMovementMethod {
    private final int iconWidth;

    public IconMovementMethod(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    /** True when the touch hit the icon and was handled. */
    public boolean handleTouch(TextView widget, Spannable text, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null || event.getAction() != MotionEvent.ACTION_UP) return false;
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int line = layout.getLineForVertical((int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY());
        float lineEnd = layout.getLineRight(line);
        if (x < lineEnd - iconWidth || x > lineEnd) return false;
        IconClickSpan[] spans = text.getSpans(0, text.length(), IconClickSpan.class);
        if (spans.length == 0) return false;
        spans[0].onClick(widget);
        return true;
    }
}
