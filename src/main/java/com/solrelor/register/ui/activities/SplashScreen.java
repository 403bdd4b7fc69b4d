/*
 * Launch screen: after the base activity setup, it injects its Navigator through the application's
 * Dagger component, logs the device description, and calls navigator.toStart() 600 ms later. It
 * shows activity_splash and hosts no fragments.
 */
package com.solrelor.register.ui.activities;

import android.os.Bundle;
import android.os.Handler;

import com.solrelor.register.AppBase;
import com.solrelor.register.R;
import com.solrelor.register.ui.navigation.Navigator;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import javax.inject.Inject;
import javax.inject.Named;

public class SplashScreen extends BaseAppActivity {

    private static final int SPLASH_DURATION_MS = 600;

    @Inject
    @Named("start_navigator")
    Navigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppBase) getApplicationContext()).getAppComponent().inject(this);

        AppLogger.log("deviceDescr = " + Util.getDeviceDescription());

        // Handler() binds to the current thread's looper, which is the main one in onCreate, so
        // proceedToStart runs on the UI thread.
        new Handler().postDelayed(this::proceedToStart, SPLASH_DURATION_MS);
    }

    protected void proceedToStart() {
        navigator.toStart();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }
}
