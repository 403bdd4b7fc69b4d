/*
 * Sets the two injected fields of AzurPaymentPresenter from Dagger providers. The constructor or
 * create keeps the providers, and injectMembers asks each provider for a value and assigns it
 * through the static setters. The setters write the package-visible fields directly, which is why
 * this class sits in the presenter's package.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AzurPaymentPresenter_MembersInjector implements MembersInjector<AzurPaymentPresenter> {
  private final Provider<PrinterStorage> printerStorageProvider;

  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public AzurPaymentPresenter_MembersInjector(
      Provider<PrinterStorage> printerStorageProvider,
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.printerStorageProvider = printerStorageProvider;
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static MembersInjector<AzurPaymentPresenter> create(
      Provider<PrinterStorage> printerStorageProvider,
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new AzurPaymentPresenter_MembersInjector(printerStorageProvider, paymentDocumentProvider);
  }

  /**
   * The providers are asked at every call, so whether a presenter gets a shared or a new instance
   * depends on how each provider is bound.
   */
  @Override
  public void injectMembers(AzurPaymentPresenter instance) {
    injectPrinterStorage(instance, printerStorageProvider.get());
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectPrinterStorage(AzurPaymentPresenter instance, PrinterStorage printerStorage) {
    instance.printerStorage = printerStorage;
  }

  public static void injectPaymentDocumentProvider(AzurPaymentPresenter instance, PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
