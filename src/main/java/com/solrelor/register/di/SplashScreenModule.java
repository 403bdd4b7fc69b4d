/*
 * Supplies AppNavigator wherever a Navigator is requested, kept as one instance per
 * activity-scoped component.
 */
package com.solrelor.register.di;

import com.solrelor.register.ui.navigation.AppNavigator;
import com.solrelor.register.ui.navigation.Navigator;

import dagger.Binds;

@dagger.Module
  public interface SplashScreenModule {
  @ActivityScope
  @Binds
  Navigator navigator(AppNavigator appNavigator);
}
