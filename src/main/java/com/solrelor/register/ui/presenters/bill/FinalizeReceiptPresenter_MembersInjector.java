/*
 * Injects a PaymentDocumentProvider into FinalizeReceiptPresenter's package-private field,
 * following Dagger's MembersInjector contract. The static method lets a component assign the field
 * directly with an already obtained value.
 */
package com.solrelor.register.ui.presenters.bill;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinalizeReceiptPresenter_MembersInjector
    implements MembersInjector<FinalizeReceiptPresenter> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public FinalizeReceiptPresenter_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<FinalizeReceiptPresenter> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new FinalizeReceiptPresenter_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(FinalizeReceiptPresenter instance) {
    // Asks the Provider on every call, so each injected presenter gets whatever instance the
    // binding's scope yields.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(
      FinalizeReceiptPresenter instance, PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
