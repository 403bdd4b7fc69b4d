/*
 * Dagger members injector for OrderReceiptPresenter. It holds one provider for each @Inject field
 * and, in injectMembers, writes each field from that provider's get(). The static inject methods
 * each set one field on their own. They can write the fields directly because those fields are
 * package-private and the injector is in the same package.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injection must finish before onFirstViewAttach, which immediately calls paymentDocumentProvider
 * and later reads accountStorage and printerStorage.
 */
public final class OrderReceiptPresenter_MembersInjector implements MembersInjector<OrderReceiptPresenter> {
  private final Provider<TaxationHelper> taxationHelperProvider;

  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  private final Provider<PrinterStorage> printerStorageProvider;

  private final Provider<AccountStorage> accountStorageProvider;

  public OrderReceiptPresenter_MembersInjector(
      Provider<TaxationHelper> taxationHelperProvider,
      Provider<PaymentDocumentProvider> paymentDocumentProvider,
      Provider<PrinterStorage> printerStorageProvider,
      Provider<AccountStorage> accountStorageProvider) {
    this.taxationHelperProvider = taxationHelperProvider;
    this.paymentDocumentProvider = paymentDocumentProvider;
    this.printerStorageProvider = printerStorageProvider;
    this.accountStorageProvider = accountStorageProvider;
  }

  /**
   * A static factory that does the same as the constructor, so callers can obtain the injector as
   * a MembersInjector.
   */
  public static MembersInjector<OrderReceiptPresenter> create(
      Provider<TaxationHelper> taxationHelperProvider,
      Provider<PaymentDocumentProvider> paymentDocumentProvider,
      Provider<PrinterStorage> printerStorageProvider,
      Provider<AccountStorage> accountStorageProvider) {
    return new OrderReceiptPresenter_MembersInjector(taxationHelperProvider, paymentDocumentProvider, printerStorageProvider, accountStorageProvider);
  }

  @Override
  public void injectMembers(OrderReceiptPresenter instance) {
    // Fields are set in the order taxation helper, document provider, printer storage, account
    // storage, with one provider get() per field on each call.
    injectTaxationHelper(instance, taxationHelperProvider.get());
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    injectPrinterStorage(instance, printerStorageProvider.get());
    injectAccountStorage(instance, accountStorageProvider.get());
  }

  public static void injectTaxationHelper(OrderReceiptPresenter instance,
      TaxationHelper taxationHelper) {
    instance.taxationHelper = taxationHelper;
  }

  public static void injectPaymentDocumentProvider(OrderReceiptPresenter instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static void injectPrinterStorage(OrderReceiptPresenter instance,
      PrinterStorage printerStorage) {
    instance.printerStorage = printerStorage;
  }

  public static void injectAccountStorage(OrderReceiptPresenter instance,
      AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }
}
