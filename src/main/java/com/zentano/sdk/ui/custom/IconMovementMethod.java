package com.zentano.sdk.ui.custom;

import android.text.Spannable;
import android.view.MotionEvent;

public class IconMovementMethod {

    public IconMovementMethod(int a0) {
    }

    public boolean handleTouch(SmartCheckbox a0, Spannable a1, MotionEvent a2) {
        return false;
    }
}
