/*
 * A Dagger members injector for PrinterServicePresenter. It gets a PaymentDocumentProvider from
 * its Provider on each injectMembers call and passes it to the presenter's setter. The static
 * inject method lets callers set a provider directly, without a Provider.
 */
package com.solrelor.register.ui.presenters.print;

import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrinterServicePresenter_MembersInjector implements MembersInjector<PrinterServicePresenter> {

  /**
   * Queried again on every injectMembers call, so each presenter gets whatever the Provider
   * returns at that moment.
   */
  private final Provider<PaymentDocumentProvider> paymentDocumentProviderProvider;

  public PrinterServicePresenter_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProviderProvider) {
    this.paymentDocumentProviderProvider = paymentDocumentProviderProvider;
  }

  public static MembersInjector<PrinterServicePresenter> create(
      Provider<PaymentDocumentProvider> paymentDocumentProviderProvider) {
    return new PrinterServicePresenter_MembersInjector(paymentDocumentProviderProvider);
  }

  @Override
  public void injectMembers(PrinterServicePresenter instance) {
    // The dependency is fetched when injection happens, not when the injector is built.
    injectSetPaymentDocumentProvider$4_3_7_registerRelease(instance, paymentDocumentProviderProvider.get());
  }

  public static void injectSetPaymentDocumentProvider$4_3_7_registerRelease(
      PrinterServicePresenter instance, PaymentDocumentProvider paymentDocumentProvider) {
    instance.setPaymentDocumentProvider$4_3_7_registerRelease(paymentDocumentProvider);
  }
}
