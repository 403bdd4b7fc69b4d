package com.zentano.sdk.ui.custom;

public class IconClickSpan {

    public IconClickSpan(Drawable a0, int a1) {
    }
}
