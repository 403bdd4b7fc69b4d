package com.zentano.sdk.ui.verification;

import com.zentano.sdk.RequestSource;

public class VerificationActivity {

    public static Object createIntent(Object a0, RequestSource a1) {
        return null;
    }
}
