/*
 * Fills the six @Inject fields of OrderDetailPresenter from Dagger providers. The presenter's
 * constructor takes only the order, so this injection must run before onFirstViewAttach. That
 * method and the handlers it enables use accountStorage, paymentDocumentProvider and the other
 * fields. The fields are package-private, which is why this class sits in the same package.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrderDetailPresenter_MembersInjector implements MembersInjector<OrderDetailPresenter> {
  private final Provider<PrinterStorage> printerStorageProvider;

  private final Provider<AccountStorage> accountStorageProvider;

  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  private final Provider<TaxationHelper> taxationHelperProvider;

  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Only stores the providers; no value is fetched until injectMembers runs.
   */
  public OrderDetailPresenter_MembersInjector(
      Provider<PrinterStorage> printerStorageProvider,
      Provider<AccountStorage> accountStorageProvider,
      Provider<PaymentDocumentProvider> paymentDocumentProvider,
      Provider<TaxationHelper> taxationHelperProvider,
      Provider<IOrdersRepository> repositoryProvider,
      Provider<EventBus> eventBusProvider) {
    this.printerStorageProvider = printerStorageProvider;
    this.accountStorageProvider = accountStorageProvider;
    this.paymentDocumentProvider = paymentDocumentProvider;
    this.taxationHelperProvider = taxationHelperProvider;
    this.repositoryProvider = repositoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Static factory that passes its arguments straight to the constructor, in the same order.
   */
  public static MembersInjector<OrderDetailPresenter> create(
      Provider<PrinterStorage> printerStorageProvider,
      Provider<AccountStorage> accountStorageProvider,
      Provider<PaymentDocumentProvider> paymentDocumentProvider,
      Provider<TaxationHelper> taxationHelperProvider,
      Provider<IOrdersRepository> repositoryProvider,
      Provider<EventBus> eventBusProvider) {
    return new OrderDetailPresenter_MembersInjector(
        printerStorageProvider,
        accountStorageProvider,
        paymentDocumentProvider,
        taxationHelperProvider,
        repositoryProvider,
        eventBusProvider);
  }

  @Override
  public void injectMembers(OrderDetailPresenter instance) {
    // Each field gets one get() call per injection. Whether repeated calls return the same
    // instance depends on how each binding is scoped. The fields do not depend on each other, so
    // their order does not matter.
    injectPrinterStorage(instance, printerStorageProvider.get());
    injectAccountStorage(instance, accountStorageProvider.get());
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    injectTaxationHelper(instance, taxationHelperProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Each static setter assigns a single field directly, so a caller can inject one dependency
   * without going through the providers.
   */
  public static void injectPrinterStorage(OrderDetailPresenter instance,
      PrinterStorage printerStorage) {
    instance.printerStorage = printerStorage;
  }

  public static void injectAccountStorage(OrderDetailPresenter instance,
      AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }

  public static void injectPaymentDocumentProvider(OrderDetailPresenter instance,
      PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static void injectTaxationHelper(OrderDetailPresenter instance,
      TaxationHelper taxationHelper) {
    instance.taxationHelper = taxationHelper;
  }

  public static void injectRepository(OrderDetailPresenter instance, IOrdersRepository repository) {
    instance.repository = repository;
  }

  public static void injectEventBus(OrderDetailPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
