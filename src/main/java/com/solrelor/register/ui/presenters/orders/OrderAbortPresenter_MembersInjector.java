/*
 * Fills the four @Inject fields of OrderAbortPresenter from providers. create or the constructor
 * stores the providers, and injectMembers calls get on each and assigns the result through the
 * static setters. The fields are package-private, which lets this class in the same package assign
 * them directly. None of them is set by OrderAbortPresenter's constructor, so injection must
 * happen before any method uses them.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrderAbortPresenter_MembersInjector
    implements MembersInjector<OrderAbortPresenter> {
  /**
   * Each provider is kept instead of a value, so every injectMembers call asks it for a fresh get
   * result.
   */
  private final Provider<PaymentDocumentProvider> documentProvider;

  private final Provider<IOrdersRepository> repositoryProvider;

  private final Provider<PrinterStorage> printerStorageProvider;

  private final Provider<EventBus> eventBusProvider;

  public OrderAbortPresenter_MembersInjector(
      Provider<PaymentDocumentProvider> documentProvider,
      Provider<IOrdersRepository> repositoryProvider,
      Provider<PrinterStorage> printerStorageProvider,
      Provider<EventBus> eventBusProvider) {
    this.documentProvider = documentProvider;
    this.repositoryProvider = repositoryProvider;
    this.printerStorageProvider = printerStorageProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OrderAbortPresenter> create(
      Provider<PaymentDocumentProvider> documentProvider,
      Provider<IOrdersRepository> repositoryProvider,
      Provider<PrinterStorage> printerStorageProvider,
      Provider<EventBus> eventBusProvider) {
    return new OrderAbortPresenter_MembersInjector(
        documentProvider, repositoryProvider, printerStorageProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(OrderAbortPresenter instance) {
    // The fields are set in a fixed order: document provider, repository, printer storage, event
    // bus. Each provider's get runs once per injected instance.
    injectDocumentProvider(instance, documentProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectPrinterStorage(instance, printerStorageProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Each static setter assigns one field without a provider, so a caller can set a single
   * dependency on its own.
   */
  public static void injectDocumentProvider(
      OrderAbortPresenter instance, PaymentDocumentProvider documentProvider) {
    instance.documentProvider = documentProvider;
  }

  public static void injectRepository(
      OrderAbortPresenter instance, IOrdersRepository repository) {
    instance.repository = repository;
  }

  public static void injectPrinterStorage(
      OrderAbortPresenter instance, PrinterStorage printerStorage) {
    instance.printerStorage = printerStorage;
  }

  public static void injectEventBus(OrderAbortPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
