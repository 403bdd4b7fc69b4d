/*
 * Sets StoreProfileFragment's eventBus field from a Provider: injectMembers gets one EventBus per
 * call and passes it to the static injectEventBus.
 */
package com.solrelor.register.ui.pages.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class StoreProfileFragment_MembersInjector implements MembersInjector<StoreProfileFragment> {
  private final Provider<EventBus> eventBusProvider;

  public StoreProfileFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<StoreProfileFragment> create(Provider<EventBus> eventBusProvider) {
    return new StoreProfileFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(StoreProfileFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Writes the package-private field directly, which needs this class in the fragment's package.
   */
  public static void injectEventBus(StoreProfileFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
