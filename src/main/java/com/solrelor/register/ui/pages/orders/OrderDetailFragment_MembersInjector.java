/*
 * Fills OrderDetailFragment's eventBus field from a Provider. Each injectMembers call fetches one
 * EventBus and assigns it directly through the static injectEventBus, so the field must stay
 * non-private and this class must stay in the fragment's package.
 */
package com.solrelor.register.ui.pages.orders;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrderDetailFragment_MembersInjector implements MembersInjector<OrderDetailFragment> {
  private final Provider<EventBus> eventBusProvider;

  public OrderDetailFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OrderDetailFragment> create(Provider<EventBus> eventBusProvider) {
    return new OrderDetailFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(OrderDetailFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(OrderDetailFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
