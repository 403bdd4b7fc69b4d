/*
 * Fills PaymentCashFragment's eventBus field from a Provider; this is what
 * appComponent.inject(this) in the fragment performs. injectMembers takes a value from the
 * provider on each call and hands it to injectEventBus, which assigns the field directly. That
 * direct assignment needs the field to be non-private.
 */
package com.solrelor.register.ui.pages.bill.payment.cash_other;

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
