/*
 * Fills OrderAbortDialog's eventBus field from a Provider. Each injectMembers call fetches one
 * EventBus and assigns it directly through the static injectEventBus, so the field must stay
 * non-private and this class must stay in the dialog's package.
 */
package com.solrelor.register.ui.pages.orders;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrderAbortDialog_MembersInjector implements MembersInjector<OrderAbortDialog> {
  private final Provider<EventBus> eventBusProvider;

  public OrderAbortDialog_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OrderAbortDialog> create(Provider<EventBus> eventBusProvider) {
    return new OrderAbortDialog_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(OrderAbortDialog instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(OrderAbortDialog instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
