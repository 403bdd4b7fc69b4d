/*
 * Fills the activity's injected PaymentDocumentProvider field from a Provider. injectMembers asks
 * the Provider for an instance on each call. The static injector writes the field directly, which
 * is why that field cannot be private.
 */
package com.solrelor.register.ui.pages.bill.payment.card_other;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentOtherCardActivity_MembersInjector implements MembersInjector<PaymentOtherCardActivity> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public PaymentOtherCardActivity_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<PaymentOtherCardActivity> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new PaymentOtherCardActivity_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(PaymentOtherCardActivity instance) {
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(PaymentOtherCardActivity instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
