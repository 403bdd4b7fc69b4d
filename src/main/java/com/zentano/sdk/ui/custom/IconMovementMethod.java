package com.zentano.sdk.ui.custom;

public class IconMovementMethod {

    public IconMovementMethod(int a0) {
    }

    public boolean handleTouch(SmartCheckbox a0, Spannable a1, MotionEvent a2) {
        return false;
    }
}
