package com.solrelor.register.ui.dialogs.catalog;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the dialog's PaymentDocumentProvider field, calling the provider's get() once for each
 * injectMembers call.
 */
public final class ViewItemDialog_MembersInjector implements MembersInjector<ViewItemDialog> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public ViewItemDialog_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<ViewItemDialog> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new ViewItemDialog_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(ViewItemDialog instance) {
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  /**
   * Static so a caller that already holds a PaymentDocumentProvider can assign it directly; the
   * target field must not be private for this to compile.
   */
  public static void injectPaymentDocumentProvider(ViewItemDialog instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
