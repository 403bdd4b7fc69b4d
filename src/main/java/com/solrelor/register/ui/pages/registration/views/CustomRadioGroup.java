package com.solrelor.register.ui.pages.registration.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The group of VAT rate buttons (RadioButtonWithDelete) of the company profile and VAT settings.
 */
public class CustomRadioGroup extends RadioGroup {
    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
