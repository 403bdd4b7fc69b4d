/*
 * Fills the eventBus field of an OrderRefundDialog from a Provider<EventBus>. injectMembers asks
 * the provider for a value on every call and gives it to the static injectEventBus, which writes
 * it straight into the package-visible field.
 */
package com.solrelor.register.ui.pages.orders;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrderRefundDialog_MembersInjector implements MembersInjector<OrderRefundDialog> {
  private final Provider<EventBus> eventBusProvider;

  public OrderRefundDialog_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OrderRefundDialog> create(Provider<EventBus> eventBusProvider) {
    return new OrderRefundDialog_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(OrderRefundDialog instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(OrderRefundDialog instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
