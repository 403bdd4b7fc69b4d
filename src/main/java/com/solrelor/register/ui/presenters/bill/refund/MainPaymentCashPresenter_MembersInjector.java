/*
 * Dagger members injector that fills the presenter's injected PaymentDocumentProvider field.
 * injectMembers asks the held Provider for a value on every call and assigns it through the static
 * helper.
 */
package com.solrelor.register.ui.presenters.bill.refund;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPaymentCashPresenter_MembersInjector
        implements MembersInjector<MainPaymentCashPresenter> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public MainPaymentCashPresenter_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<MainPaymentCashPresenter> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new MainPaymentCashPresenter_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(MainPaymentCashPresenter instance) {
    // The presenter must pass through this method before onPaymentSuccess runs, since that method
    // reads the field without a null check.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(
      MainPaymentCashPresenter instance, PaymentDocumentProvider paymentDocumentProvider) {
    // Direct assignment works because the field is package-private and this class is in the same
    // package.
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
