package com.solrelor.register.ui.pages.orders;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Copies the EventBus from its provider into the dialog's package-private field, which must stay
 * non-private for this assignment to work.
 */
public final class OrderEditDialog_MembersInjector implements MembersInjector<OrderEditDialog> {
  private final Provider<EventBus> eventBusProvider;

  public OrderEditDialog_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OrderEditDialog> create(Provider<EventBus> eventBusProvider) {
    return new OrderEditDialog_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(OrderEditDialog instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(OrderEditDialog instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
