package com.zentano.sdk.ui.custom;

import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;

/** An icon in a text that reacts to a tap; the subclass says what the tap does. */
public abstract class IconClickSpan extends ClickableSpan {
    public final ImageSpan image;

    public IconClickSpan(Drawable icon, int verticalAlignment) {
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        this.image = new ImageSpan(icon, verticalAlignment);
    }
}
