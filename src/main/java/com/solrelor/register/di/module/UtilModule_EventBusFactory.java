/*
 * Dagger factory that supplies an EventBus by calling eventBus() on the given UtilModule. Both
 * get() and the static proxyEventBus fail fast through Preconditions.checkNotNull when the module
 * returns null. create only wraps a module in a new factory.
 */
package com.solrelor.register.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class UtilModule_EventBusFactory implements Factory<EventBus> {
  private final UtilModule module;

  public UtilModule_EventBusFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return Preconditions.checkNotNull(
        module.eventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UtilModule_EventBusFactory create(UtilModule module) {
    return new UtilModule_EventBusFactory(module);
  }

  public static EventBus proxyEventBus(UtilModule instance) {
    return Preconditions.checkNotNull(
        instance.eventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
