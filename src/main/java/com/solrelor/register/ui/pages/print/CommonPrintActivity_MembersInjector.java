/*
 * Implements Dagger's MembersInjector for CommonPrintActivity. It holds a Provider, and on
 * injectMembers it takes one PaymentDocumentProvider from it and writes that value straight into
 * the activity's package-visible field. The static injectPaymentDocumentProvider does the same
 * assignment with a value the caller already holds.
 */
package com.solrelor.register.ui.pages.print;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonPrintActivity_MembersInjector implements MembersInjector<CommonPrintActivity> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public CommonPrintActivity_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<CommonPrintActivity> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new CommonPrintActivity_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(CommonPrintActivity instance) {
    // get() runs on every injection, so the Provider's scope decides whether activities share one
    // instance.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(CommonPrintActivity instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
