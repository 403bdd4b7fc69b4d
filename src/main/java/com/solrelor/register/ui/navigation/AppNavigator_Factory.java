/*
 * Supplies AppNavigator instances through one shared factory object: create() always returns that
 * object, and each get() builds a new AppNavigator.
 */
package com.solrelor.register.ui.navigation;

import dagger.internal.Factory;

public final class AppNavigator_Factory implements Factory<AppNavigator> {
  private static final AppNavigator_Factory INSTANCE = new AppNavigator_Factory();

  @Override
  public AppNavigator get() {
    return new AppNavigator();
  }

  public static AppNavigator_Factory create() {
    return INSTANCE;
  }
}
