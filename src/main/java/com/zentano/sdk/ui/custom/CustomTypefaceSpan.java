package com.zentano.sdk.ui.custom;

public class CustomTypefaceSpan {

    public CustomTypefaceSpan(Typeface a0) {
    }
}
