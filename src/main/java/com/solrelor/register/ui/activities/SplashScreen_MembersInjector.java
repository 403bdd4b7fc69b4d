/*
 * Sets the navigator field of a SplashScreen from a Provider. The constructor or create keeps the
 * provider, and each injectMembers call takes one Navigator from it and passes it to
 * injectNavigator, which writes the field directly.
 */
package com.solrelor.register.ui.activities;

import com.solrelor.register.ui.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class SplashScreen_MembersInjector implements MembersInjector<SplashScreen> {
  private final Provider<Navigator> navigatorProvider;

  public SplashScreen_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<SplashScreen> create(Provider<Navigator> navigatorProvider) {
    return new SplashScreen_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(SplashScreen instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  @Named("start_navigator")
  public static void injectNavigator(SplashScreen instance, Navigator navigator) {
    // This is a plain field write from the same package, so the navigator field in SplashScreen
    // cannot be private.
    instance.navigator = navigator;
  }
}
