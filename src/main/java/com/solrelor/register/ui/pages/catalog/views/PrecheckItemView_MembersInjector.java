/*
 * Supplies PrecheckItemView's payment document provider. injectMembers asks the Provider for a
 * value on each call and assigns it to the view's package-private field through the static helper.
 * That helper can also be called directly with a ready value, and the view's constructor relies on
 * this injection before any bindData call.
 */
package com.solrelor.register.ui.pages.catalog.views;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("QualifierInjection")
public final class PrecheckItemView_MembersInjector implements MembersInjector<PrecheckItemView> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public PrecheckItemView_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<PrecheckItemView> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new PrecheckItemView_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(PrecheckItemView instance) {
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(PrecheckItemView instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
