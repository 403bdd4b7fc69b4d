/*
 * Fills RefundDetailFragment's dependencies for Dagger: it keeps a Provider of EventBus and, on
 * each injectMembers call, takes one instance from it and writes it into the fragment's
 * package-visible eventBus field. The static injectEventBus does the same assignment without
 * needing an injector instance.
 */
package com.solrelor.register.ui.pages.bill.refund;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RefundDetailFragment_MembersInjector implements MembersInjector<RefundDetailFragment> {
  private final Provider<EventBus> eventBusProvider;

  public RefundDetailFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<RefundDetailFragment> create(Provider<EventBus> eventBusProvider) {
    return new RefundDetailFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(RefundDetailFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(RefundDetailFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
