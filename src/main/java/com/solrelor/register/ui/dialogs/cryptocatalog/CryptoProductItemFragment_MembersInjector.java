/*
 * Dagger members injector that fills the @Inject paymentDocumentProvider field of
 * CryptoProductItemFragment. create wraps a Provider, and injectMembers asks it for a value on
 * each call.
 */
package com.solrelor.register.ui.dialogs.cryptocatalog;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CryptoProductItemFragment_MembersInjector implements MembersInjector<CryptoProductItemFragment> {
  /**
   * Holds the Provider rather than a value, so scoping is decided by the binding.
   */
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public CryptoProductItemFragment_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<CryptoProductItemFragment> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new CryptoProductItemFragment_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(CryptoProductItemFragment instance) {
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  /**
   * Writes the package-private field directly, which only works because this class is in the
   * fragment's package.
   */
  public static void injectPaymentDocumentProvider(CryptoProductItemFragment instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
