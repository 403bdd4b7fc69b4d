/*
 * Sets the PaymentDocumentProvider field of a HistoryDocumentDetailPresenter, taking the value
 * from a Dagger Provider.
 */
package com.solrelor.register.ui.presenters.history;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryDocumentDetailPresenter_MembersInjector implements MembersInjector<HistoryDocumentDetailPresenter> {
  private final Provider<PaymentDocumentProvider> documentProvider;

  public HistoryDocumentDetailPresenter_MembersInjector(
      Provider<PaymentDocumentProvider> documentProvider) {
    this.documentProvider = documentProvider;
  }

  public static MembersInjector<HistoryDocumentDetailPresenter> create(
      Provider<PaymentDocumentProvider> documentProvider) {
    return new HistoryDocumentDetailPresenter_MembersInjector(documentProvider);
  }

  @Override
  public void injectMembers(HistoryDocumentDetailPresenter instance) {
    // Asks the provider for a value on every injection, so the provider's own scoping decides
    // whether instances are shared.
    injectDocumentProvider(instance, documentProvider.get());
  }

  public static void injectDocumentProvider(HistoryDocumentDetailPresenter instance,
      PaymentDocumentProvider documentProvider) {
    // Writes the field directly, so the field must not be private.
    instance.documentProvider = documentProvider;
  }
}
