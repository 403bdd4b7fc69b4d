/*
 * Fills the eventBus field of an OrdersHistoryFragment from a Provider<EventBus>. Each
 * injectMembers call takes a value from the provider and gives it to the static injectEventBus,
 * which assigns it directly to the package-visible field. That static method can also be called
 * alone with a known bus.
 */
package com.solrelor.register.ui.pages.orders;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrdersHistoryFragment_MembersInjector implements MembersInjector<OrdersHistoryFragment> {
  private final Provider<EventBus> eventBusProvider;

  public OrdersHistoryFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OrdersHistoryFragment> create(Provider<EventBus> eventBusProvider) {
    return new OrdersHistoryFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(OrdersHistoryFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(
      OrdersHistoryFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
