/*
 * Fills the three @Inject fields of OrdersPaymentResultPresenter (printer storage, orders
 * repository and currency formatter) from Dagger providers. create only wraps the providers.
 * injectMembers calls get() once on each provider for every instance it injects and passes the
 * value to the static setters. The setters write the package-private fields directly, so this
 * class has to stay in the presenter's package.
 */
package com.solrelor.register.ui.presenters.bill;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.PrinterStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrdersPaymentResultPresenter_MembersInjector implements MembersInjector<OrdersPaymentResultPresenter> {
    private final Provider<PrinterStorage> printerStorageProvider;
    private final Provider<IOrdersRepository> ordersRepositoryProvider;
    private final Provider<CurrencyFormatter> formatterProvider;

    /**
     * The order of the parameters decides which provider feeds which field, so callers must pass
     * them in this order.
     */
    public OrdersPaymentResultPresenter_MembersInjector(Provider<PrinterStorage> printerStorageProvider, Provider<IOrdersRepository> ordersRepositoryProvider, Provider<CurrencyFormatter> formatterProvider) {
        this.printerStorageProvider = printerStorageProvider;
        this.ordersRepositoryProvider = ordersRepositoryProvider;
        this.formatterProvider = formatterProvider;
    }

    public static MembersInjector<OrdersPaymentResultPresenter> create(Provider<PrinterStorage> printerStorageProvider, Provider<IOrdersRepository> ordersRepositoryProvider, Provider<CurrencyFormatter> formatterProvider) {
        return new OrdersPaymentResultPresenter_MembersInjector(printerStorageProvider, ordersRepositoryProvider, formatterProvider);
    }

    @Override
    public void injectMembers(OrdersPaymentResultPresenter instance) {
        // Whether get() returns a shared object or a new one depends on how each provider was
        // bound.
        injectPrinterStorage(instance, printerStorageProvider.get());
        injectOrdersRepository(instance, ordersRepositoryProvider.get());
        injectFormatter(instance, formatterProvider.get());
    }

    /**
     * The static setters let a field be set on its own, without a full injectMembers pass.
     */
    public static void injectPrinterStorage(OrdersPaymentResultPresenter instance, PrinterStorage printerStorage) {
        instance.printerStorage = printerStorage;
    }

    public static void injectOrdersRepository(OrdersPaymentResultPresenter instance, IOrdersRepository ordersRepository) {
        instance.ordersRepository = ordersRepository;
    }

    public static void injectFormatter(OrdersPaymentResultPresenter instance, CurrencyFormatter formatter) {
        instance.formatter = formatter;
    }
}
