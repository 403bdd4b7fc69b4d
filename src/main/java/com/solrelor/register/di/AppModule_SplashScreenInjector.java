/*
 * Declares the activity-scoped subcomponent that injects SplashScreen with SplashScreenModule's
 * bindings. The IntoMap binding registers that subcomponent's builder as the AndroidInjector
 * factory keyed by SplashScreen.class, so injection for that activity finds its factory there.
 */
package com.solrelor.register.di;

import android.app.Activity;

import com.solrelor.register.ui.activities.SplashScreen;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = AppModule_SplashScreenInjector.SplashScreenSubcomponent.class)
  public abstract class AppModule_SplashScreenInjector {
    private AppModule_SplashScreenInjector() {}

    @Binds
    @IntoMap
    @ActivityKey(SplashScreen.class)
    abstract AndroidInjector.Factory<? extends Activity>
        bindAndroidInjectorFactory(SplashScreenSubcomponent.Builder builder);

    @ActivityScope
    @Subcomponent(
        modules = {
        SplashScreenModule.class
        }
        )
      public interface SplashScreenSubcomponent extends AndroidInjector<SplashScreen> {
      @Subcomponent.Builder
      abstract class Builder extends AndroidInjector.Builder<SplashScreen> {}
    }
  }
