/*
 * Sets PaymentCashFragment's EventBus field for Dagger; the fragment uses that field to post
 * PAYMENT_REMOTE. Each injectMembers call takes a value from the Provider with get() and assigns
 * it through the static injectEventBus. injectEventBus can also be called directly with an
 * existing EventBus.
 */
package com.solrelor.register.ui.pages.bill.payment.cash;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PaymentCashFragment_MembersInjector implements MembersInjector<PaymentCashFragment> {
  private final Provider<EventBus> eventBusProvider;

  public PaymentCashFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PaymentCashFragment> create(Provider<EventBus> eventBusProvider) {
    return new PaymentCashFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(PaymentCashFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(PaymentCashFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
