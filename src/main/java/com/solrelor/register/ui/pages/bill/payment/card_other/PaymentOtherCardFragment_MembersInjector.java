/*
 * Supplies a PaymentOtherCardFragment with its PaymentDocumentProvider for Dagger. An instance
 * built by the constructor or create() keeps the Provider. Each injectMembers call takes a value
 * from it with get() and passes that value to the static setter, which writes the fragment's
 * package-visible field directly.
 */
package com.solrelor.register.ui.pages.bill.payment.card_other;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentOtherCardFragment_MembersInjector implements MembersInjector<PaymentOtherCardFragment> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public PaymentOtherCardFragment_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<PaymentOtherCardFragment> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new PaymentOtherCardFragment_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(PaymentOtherCardFragment instance) {
    // get() runs on every injection, so whether two fragments share one PaymentDocumentProvider
    // depends on how the Provider is scoped.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  /**
   * Static so that a caller already holding a PaymentDocumentProvider can assign it without going
   * through a Provider.
   */
  public static void injectPaymentDocumentProvider(PaymentOtherCardFragment instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
