/*
 * Sets up process-wide singletons when the app starts, then builds the Dagger AppComponent that
 * other code reaches through getAppComponent. onCreate fixes the order: the common Util and logger
 * first, then each storage's createInstance, and only then the component. The component's inject
 * call fills the activity injector that activityInjector hands to Dagger. The static emitter slot,
 * set through setEmitter, does not depend on any activity.
 */
package com.solrelor.register;

import android.app.Activity;
import android.app.Application;

import com.solrelor.register.components.ibox.IboxInfo;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.IboxCryptoAccountStorage;
import com.solrelor.register.components.storages.LinkIboxAccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SecureAccount;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.di.AppComponent;
import com.solrelor.register.di.DaggerAppComponent;
import com.solrelor.register.di.module.AppModule;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import io.reactivex.FlowableEmitter;

import javax.inject.Inject;

/**
 * The Application: builds the app component and hands it to the screens, services and presenters.
 */
public class AppBase extends Application implements HasActivityInjector {

    /**
     * The emitter of the card payment in progress, or null when none runs.
     */
    private static FlowableEmitter<IboxInfo> emitter;

    /**
     * Filled by appComponent.inject in onCreate; until then activityInjector returns null.
     */
    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    private AppComponent appComponent;

    public static void setEmitter(FlowableEmitter<IboxInfo> emitter) {
        AppBase.emitter = emitter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppPreferences reads the application context through Util.getApplicationContext, so this
        // call has to come before any use of it.
        Util.init(this);
        AppLogger.init(this, getString(R.string.app_name));
        AccountStorage.createInstance(this);
        PrinterStorage.createInstance(this);
        SettingProvider.createInstance(this);
        ClientInfoProvider.createInstance(this);
        SecureAccount.createInstance(this);
        IboxAccountStorage.createInstance(this);
        LinkIboxAccountStorage.createInstance(this);
        IboxCryptoAccountStorage.createInstance(this);
        // The component is built only after the storages are created. inject(this) must follow
        // build so that dispatchingAndroidInjector is set before an activity asks for it.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }
}
