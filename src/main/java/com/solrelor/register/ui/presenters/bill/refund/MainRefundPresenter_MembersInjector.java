/*
 * Dagger MembersInjector that fills the three @Inject fields of MainRefundPresenter. It holds one
 * Provider per field. In injectMembers it asks each Provider for a value and writes it straight
 * into the package-visible field through the matching static method. Fields are set in the order
 * ordersRepository, printerStorage, paymentDocumentProvider. The static methods can also be called
 * alone to set a single field.
 */
package com.solrelor.register.ui.presenters.bill.refund;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainRefundPresenter_MembersInjector implements MembersInjector<MainRefundPresenter> {
  private final Provider<IOrdersRepository> ordersRepositoryProvider;

  private final Provider<PrinterStorage> printerStorageProvider;

  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  public MainRefundPresenter_MembersInjector(Provider<IOrdersRepository> ordersRepositoryProvider,
      Provider<PrinterStorage> printerStorageProvider,
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    this.ordersRepositoryProvider = ordersRepositoryProvider;
    this.printerStorageProvider = printerStorageProvider;
    this.paymentDocumentProvider = paymentDocumentProvider;
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<MainRefundPresenter> create(
      Provider<IOrdersRepository> ordersRepositoryProvider,
      Provider<PrinterStorage> printerStorageProvider,
      Provider<PaymentDocumentProvider> paymentDocumentProvider) {
    return new MainRefundPresenter_MembersInjector(ordersRepositoryProvider, printerStorageProvider, paymentDocumentProvider);
  }

  @Override
  public void injectMembers(MainRefundPresenter instance) {
    // get() is called on every injection, so whether instances are shared between presenters
    // depends on the providers.
    injectOrdersRepository(instance, ordersRepositoryProvider.get());
    injectPrinterStorage(instance, printerStorageProvider.get());
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
  }

  public static void injectOrdersRepository(MainRefundPresenter instance,
      IOrdersRepository ordersRepository) {
    instance.ordersRepository = ordersRepository;
  }

  public static void injectPrinterStorage(MainRefundPresenter instance,
      PrinterStorage printerStorage) {
    instance.printerStorage = printerStorage;
  }

  public static void injectPaymentDocumentProvider(MainRefundPresenter instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }
}
