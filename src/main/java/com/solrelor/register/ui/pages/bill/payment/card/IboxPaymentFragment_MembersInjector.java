/*
 * Fills the paymentDocumentProvider field of an IboxPaymentFragment from a javax.inject Provider.
 * Each injectMembers call asks the provider for a value again, so one injector can serve many
 * fragments. The static injectPaymentDocumentProvider writes the field directly and needs no
 * injector instance.
 */
package com.solrelor.register.ui.pages.bill.payment.card;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IboxPaymentFragment_MembersInjector implements MembersInjector<IboxPaymentFragment> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public IboxPaymentFragment_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<IboxPaymentFragment> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new IboxPaymentFragment_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(IboxPaymentFragment instance) {
    // get() is called on every injection, so whether fragments share one provider instance depends
    // on how that binding is scoped.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(IboxPaymentFragment instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
