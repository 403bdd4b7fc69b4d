/*
 * Dagger members injector for OrderRefundPresenter, built from four providers. injectMembers sets
 * the document provider, repository, printer storage and event bus in that order, with one get()
 * per field on each call. The static inject methods each write one package-private field and can
 * be used on their own.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Injection must finish before a refund click, because refund stores the built document through
 * documentProvider.
 */
public final class OrderRefundPresenter_MembersInjector implements MembersInjector<OrderRefundPresenter> {
  private final Provider<PaymentDocumentProvider> documentProvider;

  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<PrinterStorage> printerStorageProvider;

  private final Provider<EventBus> eventBusProvider;

  public OrderRefundPresenter_MembersInjector(
      Provider<PaymentDocumentProvider> documentProvider,
      Provider<IOrdersRepository> repositoryProvider,
      Provider<PrinterStorage> printerStorageProvider,
      Provider<EventBus> eventBusProvider) {
    this.documentProvider = documentProvider;
    this.repositoryProvider = repositoryProvider;
    this.printerStorageProvider = printerStorageProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * A static factory with the same arguments as the constructor, returned as a MembersInjector.
   */
  public static MembersInjector<OrderRefundPresenter> create(
      Provider<PaymentDocumentProvider> documentProvider,
      Provider<IOrdersRepository> repositoryProvider,
      Provider<PrinterStorage> printerStorageProvider,
      Provider<EventBus> eventBusProvider) {
    return new OrderRefundPresenter_MembersInjector(documentProvider, repositoryProvider, printerStorageProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(OrderRefundPresenter instance) {
    // The document provider is set first, then the repository, printer storage and event bus, each
    // from its own provider.
    injectDocumentProvider(instance, documentProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectPrinterStorage(instance, printerStorageProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectDocumentProvider(OrderRefundPresenter instance,
      PaymentDocumentProvider documentProvider) {
    instance.documentProvider = documentProvider;
  }

  public static void injectRepository(OrderRefundPresenter instance,
      IOrdersRepository repository) {
    instance.repository = repository;
  }

  public static void injectPrinterStorage(OrderRefundPresenter instance,
      PrinterStorage printerStorage) {
    instance.printerStorage = printerStorage;
  }

  public static void injectEventBus(OrderRefundPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
