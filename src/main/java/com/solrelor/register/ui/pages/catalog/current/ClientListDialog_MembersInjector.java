/*
 * Sets the paymentDocumentProvider field of a ClientListDialog from a Provider. injectMembers
 * calls get on each injection and passes the result to the static setter, which writes the field
 * directly. That field access only compiles because the class is in the dialog's package and the
 * field is not private.
 */
package com.solrelor.register.ui.pages.catalog.current;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientListDialog_MembersInjector implements MembersInjector<ClientListDialog> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public ClientListDialog_MembersInjector(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<ClientListDialog> create(Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new ClientListDialog_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(ClientListDialog instance) {
    // The provider is asked again on each call, so every dialog gets whatever it yields at that
    // moment.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(ClientListDialog instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
