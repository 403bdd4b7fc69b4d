/*
 * Injects a PaymentDocumentProvider into ReceiptFragment for Dagger. The instance method takes a
 * value from the Provider it holds, and the static helper writes that value straight into the
 * fragment's field, so the field must be visible from this package.
 */
package com.solrelor.register.ui.pages.catalog.current.receipt;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptFragment_MembersInjector implements MembersInjector<ReceiptFragment> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public ReceiptFragment_MembersInjector(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<ReceiptFragment> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new ReceiptFragment_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(ReceiptFragment instance) {
    // Provider.get() runs on every injection, so the binding behind the Provider decides whether
    // each fragment gets a fresh or a shared instance.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(ReceiptFragment instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
