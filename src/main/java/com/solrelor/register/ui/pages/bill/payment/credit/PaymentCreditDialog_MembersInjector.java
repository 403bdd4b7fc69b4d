/*
 * A Dagger members injector that sets the single @Inject field of PaymentCreditDialog, the payment
 * document provider. injectMembers takes a value from the Provider on every call and assigns it
 * directly through the static injectPaymentDocumentProvider. That method can also be used on its
 * own. The dialog triggers this through its app component in onCreateView, before it builds its
 * presenter from the injected provider.
 */
package com.solrelor.register.ui.pages.bill.payment.credit;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentCreditDialog_MembersInjector implements MembersInjector<PaymentCreditDialog> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public PaymentCreditDialog_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<PaymentCreditDialog> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new PaymentCreditDialog_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(PaymentCreditDialog instance) {
    // get() is called on every injection, so the Provider decides whether the instance is shared
    // or new.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(PaymentCreditDialog instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
