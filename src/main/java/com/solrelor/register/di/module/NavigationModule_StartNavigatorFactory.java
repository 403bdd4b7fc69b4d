/*
 * Factory for the named start Navigator: get() calls startNavigator() each time, and that builds a
 * new AppNavigator on every call, so one shared navigator depends on the caller caching the
 * result.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.ui.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationModule_StartNavigatorFactory implements Factory<Navigator> {
  private final NavigationModule module;

  public NavigationModule_StartNavigatorFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public Navigator get() {
    return startNavigator(module);
  }

  public static NavigationModule_StartNavigatorFactory create(NavigationModule module) {
    return new NavigationModule_StartNavigatorFactory(module);
  }

  /**
   * A null navigator from the module throws NullPointerException.
   */
  public static Navigator startNavigator(NavigationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.startNavigator());
  }
}
