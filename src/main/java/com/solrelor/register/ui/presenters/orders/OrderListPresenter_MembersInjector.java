/*
 * Dagger MembersInjector for OrderListPresenter. It keeps one Provider per @Inject field, and
 * injectMembers asks each one for a value and writes it straight into the presenter's
 * package-visible field. create is a static factory with the same arguments as the constructor,
 * and the static inject methods set one field each. Fields are set in this order: payment document
 * provider, account storage, repository, event bus.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrderListPresenter_MembersInjector implements MembersInjector<OrderListPresenter> {

    /**
     * Each provider is asked again on every injectMembers call, so whether instances are shared
     * depends on how the provider is scoped.
     */
    private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

    private final Provider<AccountStorage> accountStorageProvider;

    private final Provider<IOrdersRepository> repositoryProvider;

    private final Provider<EventBus> eventBusProvider;

    public OrderListPresenter_MembersInjector(
            Provider<PaymentDocumentProvider> paymentDocumentProvider,
            Provider<AccountStorage> accountStorageProvider,
            Provider<IOrdersRepository> repositoryProvider,
            Provider<EventBus> eventBusProvider) {
        this.paymentDocumentProvider = paymentDocumentProvider;
        this.accountStorageProvider = accountStorageProvider;
        this.repositoryProvider = repositoryProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<OrderListPresenter> create(
            Provider<PaymentDocumentProvider> paymentDocumentProvider,
            Provider<AccountStorage> accountStorageProvider,
            Provider<IOrdersRepository> repositoryProvider,
            Provider<EventBus> eventBusProvider) {
        return new OrderListPresenter_MembersInjector(
                paymentDocumentProvider,
                accountStorageProvider,
                repositoryProvider,
                eventBusProvider);
    }

    @Override
    public void injectMembers(OrderListPresenter instance) {
        // The presenter builds its interactor from repository in onFirstViewAttach, so injection
        // has to happen before that call.
        injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
        injectAccountStorage(instance, accountStorageProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectEventBus(instance, eventBusProvider.get());
    }

    public static void injectPaymentDocumentProvider(
            OrderListPresenter instance, PaymentDocumentProvider paymentDocumentProvider) {
        // Plain field assignment works because the presenter's fields are package-private and this
        // class is in the same package.
        instance.paymentDocumentProvider = paymentDocumentProvider;
    }

    public static void injectAccountStorage(
            OrderListPresenter instance, AccountStorage accountStorage) {
        instance.accountStorage = accountStorage;
    }

    public static void injectRepository(OrderListPresenter instance, IOrdersRepository repository) {
        instance.repository = repository;
    }

    public static void injectEventBus(OrderListPresenter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
