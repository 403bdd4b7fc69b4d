/*
 * Fills the injected eventBus field of FirstMultiLoginFragment with the instance its provider
 * returns. injectMembers asks the provider each time it is called. The static injectEventBus lets
 * a caller assign a given bus directly.
 */
package com.solrelor.register.ui.pages.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FirstMultiLoginFragment_MembersInjector
    implements MembersInjector<FirstMultiLoginFragment> {
  private final Provider<EventBus> eventBusProvider;

  public FirstMultiLoginFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<FirstMultiLoginFragment> create(
      Provider<EventBus> eventBusProvider) {
    return new FirstMultiLoginFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(FirstMultiLoginFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Writes straight into the package-visible field, which is why this class sits in the same
   * package.
   */
  public static void injectEventBus(FirstMultiLoginFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
