/*
 * Factory for the EventBus binding: each get() calls the module again, and because that returns
 * EventBus.getDefault(), repeated calls yield the same default bus even without caching.
 */
package com.solrelor.register.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class EventBusModule_EventBusFactory implements Factory<EventBus> {
  private final EventBusModule module;

  public EventBusModule_EventBusFactory(EventBusModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return eventBus(module);
  }

  public static EventBusModule_EventBusFactory create(EventBusModule module) {
    return new EventBusModule_EventBusFactory(module);
  }

  /**
   * A null from the module method fails here with NullPointerException.
   */
  public static EventBus eventBus(EventBusModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.eventBus());
  }
}
