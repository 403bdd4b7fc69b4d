package com.zentano.sdk.ui.verificationErrors.unsupportedField;

import android.content.Intent;
import com.zentano.sdk.presenter.BaseActivity;

public class UnsupportedStateActivity {

    public static Intent newIntent(BaseActivity a0) {
        return null;
    }
}
