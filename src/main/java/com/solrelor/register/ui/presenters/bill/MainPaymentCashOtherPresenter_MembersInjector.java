/*
 * Injects a PaymentDocumentProvider into MainPaymentCashOtherPresenter's package-private field,
 * following Dagger's MembersInjector contract. The static method lets a component assign the field
 * directly with an already obtained value.
 */
package com.solrelor.register.ui.presenters.bill;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPaymentCashOtherPresenter_MembersInjector
    implements MembersInjector<MainPaymentCashOtherPresenter> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public MainPaymentCashOtherPresenter_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<MainPaymentCashOtherPresenter> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new MainPaymentCashOtherPresenter_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(MainPaymentCashOtherPresenter instance) {
    // Asks the Provider on every call, so each injected presenter gets whatever instance the
    // binding's scope yields.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(
      MainPaymentCashOtherPresenter instance, PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
