/*
 * Fills the paymentDocumentProvider field of an AzurPaymentActivity from a javax.inject Provider.
 * Each injectMembers call asks the provider for a value again, so one injector can serve many
 * activities. The static injectPaymentDocumentProvider writes the field directly and needs no
 * injector instance.
 */
package com.solrelor.register.ui.pages.bill.payment.azur;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AzurPaymentActivity_MembersInjector implements MembersInjector<AzurPaymentActivity> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public AzurPaymentActivity_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<AzurPaymentActivity> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new AzurPaymentActivity_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(AzurPaymentActivity instance) {
    // get() is called on every injection, so whether activities share one provider instance
    // depends on how that binding is scoped.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(AzurPaymentActivity instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
