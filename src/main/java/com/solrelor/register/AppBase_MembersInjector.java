/*
 * Dagger members injector for AppBase: it sets AppBase's dispatchingAndroidInjector field from the
 * provider it was built with.
 */
package com.solrelor.register;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class AppBase_MembersInjector implements MembersInjector<AppBase> {
  private final Provider<DispatchingAndroidInjector<Activity>>
      dispatchingAndroidInjectorProvider;

  public AppBase_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<AppBase> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
    return new AppBase_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(AppBase instance) {
    // Asks the provider for a value on every call, so each injection gets whatever that provider
    // returns at that time.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      AppBase instance, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    // Writes straight to the field, so it must be visible to this package.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
