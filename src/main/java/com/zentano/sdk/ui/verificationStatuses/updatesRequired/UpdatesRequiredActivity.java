package com.zentano.sdk.ui.verificationStatuses.updatesRequired;

import android.content.Intent;
import com.zentano.sdk.RequestSource;
import com.zentano.sdk.presenter.BaseActivity;

public class UpdatesRequiredActivity {

    public static Intent newIntent(BaseActivity a0, RequestSource a1) {
        return null;
    }
}
