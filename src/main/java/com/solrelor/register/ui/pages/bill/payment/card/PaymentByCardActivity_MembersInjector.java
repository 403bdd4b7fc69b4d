/*
 * Fills the paymentDocumentProvider field of a PaymentByCardActivity from a javax.inject Provider.
 * Each injectMembers call asks the provider for a value again, so one injector can serve many
 * activities. The static injectPaymentDocumentProvider writes the field directly and needs no
 * injector instance.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentByCardActivity_MembersInjector implements MembersInjector<PaymentByCardActivity> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public PaymentByCardActivity_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<PaymentByCardActivity> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new PaymentByCardActivity_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(PaymentByCardActivity instance) {
    // get() is called on every injection, so whether activities share one provider instance
    // depends on how that binding is scoped.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(PaymentByCardActivity instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
