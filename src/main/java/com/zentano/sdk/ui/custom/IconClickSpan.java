package com.zentano.sdk.ui.custom;

import android.graphics.drawable.Drawable;

public class IconClickSpan {

    public IconClickSpan(Drawable a0, int a1) {
    }
}
