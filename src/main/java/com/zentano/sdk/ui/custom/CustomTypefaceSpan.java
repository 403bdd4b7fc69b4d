package com.zentano.sdk.ui.custom;

import android.graphics.Typeface;

public class CustomTypefaceSpan {

    public CustomTypefaceSpan(Typeface a0) {
    }
}
