/*
 * Dagger module that adds Android support injection and asks for an activity-scoped SplashScreen
 * injector built with SplashScreenModule.
 */
package com.solrelor.register.di;

import com.solrelor.register.ui.activities.SplashScreen;

import dagger.android.ContributesAndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@dagger.Module(includes = AndroidSupportInjectionModule.class)
  public interface AppModule {
  @ActivityScope
  @ContributesAndroidInjector(modules = {SplashScreenModule.class})
  SplashScreen splashScreenInjector();
}
