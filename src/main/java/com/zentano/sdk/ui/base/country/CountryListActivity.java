package com.zentano.sdk.ui.base.country;

import android.content.Context;

public class CountryListActivity {

    public static Object createIntent(Context a0, boolean a1) {
        return null;
    }

    public static Object newIntent(Context a0, boolean a1) {
        return null;
    }
}
