/*
 * Dagger members injector that fills MultiLoginFragment's eventBus field from a provider.
 * injectMembers asks the provider for a value on each call and hands it to the static
 * injectEventBus, which writes the package-private field directly.
 */
package com.solrelor.register.ui.pages.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MultiLoginFragment_MembersInjector implements MembersInjector<MultiLoginFragment> {
  private final Provider<EventBus> eventBusProvider;

  public MultiLoginFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<MultiLoginFragment> create(Provider<EventBus> eventBusProvider) {
    return new MultiLoginFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(MultiLoginFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(MultiLoginFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
