package com.zentano.sdk.ui.verificationErrors.unsupportedField;

import com.zentano.sdk.presenter.BaseActivity;

public class UnsupportedStateActivity {

    public static Object newIntent(BaseActivity a0) {
        return null;
    }
}
