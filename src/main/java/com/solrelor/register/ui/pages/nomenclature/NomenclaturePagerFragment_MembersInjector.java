/*
 * Fills the fragment's single injected field. injectMembers calls get() on the stored Provider at
 * every injection and hands the result to the static helper. That helper writes the
 * package-private field directly, which is why it must live in the same package as the fragment.
 */
package com.solrelor.register.ui.pages.nomenclature;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NomenclaturePagerFragment_MembersInjector implements MembersInjector<NomenclaturePagerFragment> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public NomenclaturePagerFragment_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<NomenclaturePagerFragment> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new NomenclaturePagerFragment_MembersInjector(paymentDocumentProvider);
  }

  @Override
  public void injectMembers(NomenclaturePagerFragment instance) {
    // A fresh get() runs on each call, so the Provider's scoping decides whether instances are
    // shared.
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPaymentDocumentProvider(NomenclaturePagerFragment instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
