/*
 * Supplies the application Context, read from the AppBase object that this module is constructed
 * with.
 */
package com.solrelor.register.di.module;

import android.content.Context;

import com.solrelor.register.AppBase;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {

    private final AppBase appBase;

    public AppModule(AppBase application) {
        this.appBase = application;
    }

    /**
     * Because the binding is scoped, getApplicationContext() is called at most once per component.
     */
    @Singleton
    @Provides
    public Context applicationContext() {
        return appBase.getApplicationContext();
    }
}
