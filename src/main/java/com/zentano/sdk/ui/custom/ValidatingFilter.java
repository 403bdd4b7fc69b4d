package com.zentano.sdk.ui.custom;

import com.zentano.sdk.verification.InputRules;

public class ValidatingFilter {
    public Object shakeCallback;

    public ValidatingFilter(InputRules a0) {
    }

    public static Object setShakeCallback(Runnable a0) {
        return null;
    }
}
