/*
 * Sets the fragment's eventBus field from an EventBus provider. Injection happens when
 * injectMembers or the static injectEventBus is called.
 */
package com.solrelor.register.ui.pages.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MultiLoginWithPasswordFragment_MembersInjector implements MembersInjector<MultiLoginWithPasswordFragment> {
  private final Provider<EventBus> eventBusProvider;

  public MultiLoginWithPasswordFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<MultiLoginWithPasswordFragment> create(
          Provider<EventBus> eventBusProvider) {
    return new MultiLoginWithPasswordFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(MultiLoginWithPasswordFragment instance) {
    // The provider is asked again on each injectMembers call, so whether the same bus comes back
    // depends on that provider's scope.
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(MultiLoginWithPasswordFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
