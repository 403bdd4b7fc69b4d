/*
 * Supplies MobileDiscountPagerFragment with its PaymentDocumentProvider through Dagger's
 * MembersInjector contract. The constructor and create both keep a Provider. Each injectMembers
 * call asks that Provider for a value and writes it straight into the fragment's package-visible
 * field through injectPaymentDocumentProvider.
 */
package com.solrelor.register.ui.pages.catalog.current;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileDiscountPagerFragment_MembersInjector
    implements MembersInjector<MobileDiscountPagerFragment> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public MobileDiscountPagerFragment_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<MobileDiscountPagerFragment> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new MobileDiscountPagerFragment_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(MobileDiscountPagerFragment instance) {
    // get() runs on every call, so whether fragments share one provider instance depends on how
    // the Provider is bound.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(MobileDiscountPagerFragment instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
