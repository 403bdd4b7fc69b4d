/*
 * Sets CancelOrRefundFragment's paymentDocumentProvider field from a Dagger Provider.
 * injectMembers fetches a value on each call and assigns it through the static helper, which
 * callers can also use directly. The field is package-visible, so this class works only from the
 * fragment's package.
 */
package com.solrelor.register.ui.pages.bill.refund;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelOrRefundFragment_MembersInjector implements MembersInjector<CancelOrRefundFragment> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public CancelOrRefundFragment_MembersInjector(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<CancelOrRefundFragment> create(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new CancelOrRefundFragment_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(CancelOrRefundFragment instance) {
    // Provider.get runs on every injection, so each fragment instance receives whatever the
    // provider supplies at that moment.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(CancelOrRefundFragment instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
