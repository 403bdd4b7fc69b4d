/*
 * Supplies ShowClientDialog with its PaymentDocumentProvider through Dagger's MembersInjector
 * contract. The constructor and create both keep a Provider. Each injectMembers call asks that
 * Provider for a value and assigns it directly to the dialog's package-visible field through
 * injectPaymentDocumentProvider.
 */
package com.solrelor.register.ui.pages.catalog.current;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowClientDialog_MembersInjector implements MembersInjector<ShowClientDialog> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public ShowClientDialog_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<ShowClientDialog> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new ShowClientDialog_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(ShowClientDialog instance) {
    // Called from onCreateView, which needs this field set before the presenter is attached.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(ShowClientDialog instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
