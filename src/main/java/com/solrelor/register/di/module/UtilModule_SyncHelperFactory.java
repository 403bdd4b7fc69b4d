/*
 * Builds a FirstSyncHelper through the module's syncHelper method. Each get call resolves an
 * AccountStorage and an IOrdersRepository from their providers and then calls the module. Nothing
 * is cached here, so repeated get calls repeat both lookups and the module call. The static
 * syncHelper method does the same work for callers that already hold both values.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.sync.helper.FirstSyncHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_SyncHelperFactory implements Factory<FirstSyncHelper> {
    private final UtilModule module;

    private final Provider<AccountStorage> accountStorageProvider;

    private final Provider<IOrdersRepository> ordersRepositoryProvider;

    public UtilModule_SyncHelperFactory(
            UtilModule module,
            Provider<AccountStorage> accountStorageProvider,
            Provider<IOrdersRepository> ordersRepositoryProvider) {
        this.module = module;
        this.accountStorageProvider = accountStorageProvider;
        this.ordersRepositoryProvider = ordersRepositoryProvider;
    }

    @Override
    public FirstSyncHelper get() {
        // The account storage is resolved before the orders repository, in the same order as the
        // module method's parameters.
        return syncHelper(
                module, accountStorageProvider.get(), ordersRepositoryProvider.get());
    }

    public static UtilModule_SyncHelperFactory create(
            UtilModule module,
            Provider<AccountStorage> accountStorageProvider,
            Provider<IOrdersRepository> ordersRepositoryProvider) {
        return new UtilModule_SyncHelperFactory(
                module, accountStorageProvider, ordersRepositoryProvider);
    }

    public static FirstSyncHelper syncHelper(
            UtilModule instance,
            AccountStorage accountStorage,
            IOrdersRepository ordersRepository) {
        // If the module returns null, this call throws a NullPointerException rather than
        // returning a missing helper.
        return Preconditions.checkNotNullFromProvides(
                instance.syncHelper(accountStorage, ordersRepository));
    }
}
