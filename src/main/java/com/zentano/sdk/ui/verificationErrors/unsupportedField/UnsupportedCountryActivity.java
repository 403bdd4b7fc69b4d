package com.zentano.sdk.ui.verificationErrors.unsupportedField;

import android.content.Intent;
import com.zentano.sdk.presenter.BaseActivity;

public class UnsupportedCountryActivity {

    public static Intent newIntent(BaseActivity a0) {
        return null;
    }
}
