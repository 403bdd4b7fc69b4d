/*
 * A Dagger members injector that fills the two @Inject fields of PaymentOtherCardFragment.
 * injectMembers asks each Provider for a value on every call, first the payment document provider
 * and then the event bus, and writes them straight into the fragment's package-visible fields
 * through the static inject methods. Those static methods can also be called on their own to set a
 * single field. The fragment reaches this injection through its app component's inject call in
 * onViewCreated.
 */
package com.solrelor.register.ui.pages.bill.payment.cash_other;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentOtherCardFragment_MembersInjector implements MembersInjector<PaymentOtherCardFragment> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  private final Provider<EventBus> eventBusProvider;

  public PaymentOtherCardFragment_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider,
      Provider<EventBus> eventBusProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<PaymentOtherCardFragment> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider,
      Provider<EventBus> eventBusProvider) {
    return new PaymentOtherCardFragment_MembersInjector(paymentDocumentProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(PaymentOtherCardFragment instance) {
    // Calls get() on each injection, so the provider decides whether the fragment receives a
    // shared or a new instance.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectPaymentDocumentProvider(PaymentOtherCardFragment instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static void injectEventBus(PaymentOtherCardFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
