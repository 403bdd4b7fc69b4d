/*
 * Dagger factory for the Context binding: each get() calls AppModule.applicationContext() again
 * and caches nothing, so one shared Context depends on whoever wraps this factory.
 */
package com.solrelor.register.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return applicationContext(module);
  }

  public static AppModule_ApplicationContextFactory create(AppModule module) {
    return new AppModule_ApplicationContextFactory(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null.
   */
  public static Context applicationContext(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.applicationContext());
  }
}
