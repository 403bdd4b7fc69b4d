/*
 * Fills ClientFragment's injected paymentDocumentProvider field. injectMembers takes a value from
 * the stored Provider on each call and passes it to the static helper, which writes the field
 * directly and can also be called without an injector instance. ClientFragment triggers this
 * through the app component's inject call in onCreateView.
 */
package com.solrelor.register.ui.pages.clients;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClientFragment_MembersInjector implements MembersInjector<ClientFragment> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public ClientFragment_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<ClientFragment> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new ClientFragment_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(ClientFragment instance) {
    // get() is called for every injection, so whether fragments share one provider or each gets a
    // new one depends on how the Provider is bound.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(
      ClientFragment instance, PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
