package com.zentano.sdk.ui.verification;

import android.content.Intent;
import com.zentano.sdk.RequestSource;

public class VerificationActivity {

    public static Intent createIntent(Object a0, RequestSource a1) {
        return null;
    }
}
