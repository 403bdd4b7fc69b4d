/*
 * Dagger members injector that fills SyncProductService's paymentDocumentProvider field from a
 * Provider. injectMembers asks the provider for an instance on each call. The static
 * injectPaymentDocumentProvider writes the field directly, which works because the field is
 * package-private and this class is in the same package.
 */
package com.solrelor.register.service;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncProductService_MembersInjector implements MembersInjector<SyncProductService> {

  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public SyncProductService_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<SyncProductService> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new SyncProductService_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(SyncProductService instance) {
    // Provider.get() is called on each injection, so the binding's scope decides whether instances
    // are shared.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(SyncProductService instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
