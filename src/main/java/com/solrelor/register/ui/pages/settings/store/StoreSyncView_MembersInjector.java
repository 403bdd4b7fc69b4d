/*
 * Dagger members injector for StoreSyncView: it keeps a provider of PaymentDocumentProvider and,
 * on injectMembers, takes one instance from it and writes it into the view's package-visible
 * field. The view's constructor reaches this through the app component's inject call.
 */
package com.solrelor.register.ui.pages.settings.store;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreSyncView_MembersInjector implements MembersInjector<StoreSyncView> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public StoreSyncView_MembersInjector(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<StoreSyncView> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new StoreSyncView_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(StoreSyncView instance) {
    // get() is called per injection; whether it hands back a shared instance depends on how the
    // binding is scoped.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(StoreSyncView instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
