package com.zentano.sdk.ui.base.country;

import android.content.Context;
import android.content.Intent;

public class CountryListActivity {

    public static Intent createIntent(Context a0, boolean a1) {
        return null;
    }

    public static Intent newIntent(Context a0, boolean a1) {
        return null;
    }
}
