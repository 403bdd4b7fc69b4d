/*
 * Fills ClientListFragment's injected field. injectMembers takes a PaymentDocumentProvider from
 * the Provider and writes it straight into the fragment's package-private field, so that field
 * cannot be made private without breaking this assignment.
 */
package com.solrelor.register.ui.pages.clients;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientListFragment_MembersInjector implements MembersInjector<ClientListFragment> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public ClientListFragment_MembersInjector(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<ClientListFragment> create(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new ClientListFragment_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(ClientListFragment instance) {
    // get() is called on every injection; whether the same instance comes back depends on how the
    // binding is scoped.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(ClientListFragment instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
