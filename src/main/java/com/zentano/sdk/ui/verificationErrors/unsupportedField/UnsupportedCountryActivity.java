package com.zentano.sdk.ui.verificationErrors.unsupportedField;

import com.zentano.sdk.presenter.BaseActivity;

public class UnsupportedCountryActivity {

    public static Object newIntent(BaseActivity a0) {
        return null;
    }
}
