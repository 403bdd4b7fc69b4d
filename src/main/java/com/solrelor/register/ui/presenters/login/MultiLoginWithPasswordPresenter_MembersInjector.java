/*
 * Fills the three injected fields of an existing MultiLoginWithPasswordPresenter from Dagger
 * providers. injectMembers asks each provider for a value on every call and assigns account
 * storage, event bus and first sync helper in that order. Each static inject method does one
 * assignment, so a single field can be set directly. Direct assignment works because those
 * presenter fields are package-private and this class shares their package.
 */
package com.solrelor.register.ui.presenters.login;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.sync.helper.FirstSyncHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MultiLoginWithPasswordPresenter_MembersInjector
        implements MembersInjector<MultiLoginWithPasswordPresenter> {
    private final Provider<AccountStorage> accountStorageProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<FirstSyncHelper> firstSyncHelperProvider;

    public MultiLoginWithPasswordPresenter_MembersInjector(
            Provider<AccountStorage> accountStorageProvider,
            Provider<EventBus> eventBusProvider,
            Provider<FirstSyncHelper> firstSyncHelperProvider) {
        this.accountStorageProvider = accountStorageProvider;
        this.eventBusProvider = eventBusProvider;
        this.firstSyncHelperProvider = firstSyncHelperProvider;
    }

    /**
     * The argument order (storage, event bus, sync helper) must match the constructor's.
     */
    public static MembersInjector<MultiLoginWithPasswordPresenter> create(
            Provider<AccountStorage> accountStorageProvider,
            Provider<EventBus> eventBusProvider,
            Provider<FirstSyncHelper> firstSyncHelperProvider) {
        return new MultiLoginWithPasswordPresenter_MembersInjector(
                accountStorageProvider, eventBusProvider, firstSyncHelperProvider);
    }

    @Override
    public void injectMembers(MultiLoginWithPasswordPresenter instance) {
        // Each call takes new values from the providers, so whether presenters share instances
        // depends on how the providers are scoped.
        injectAccountStorage(instance, accountStorageProvider.get());
        injectEventBus(instance, eventBusProvider.get());
        injectFirstSyncHelper(instance, firstSyncHelperProvider.get());
    }

    public static void injectAccountStorage(
            MultiLoginWithPasswordPresenter instance, AccountStorage accountStorage) {
        instance.accountStorage = accountStorage;
    }

    public static void injectEventBus(MultiLoginWithPasswordPresenter instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectFirstSyncHelper(
            MultiLoginWithPasswordPresenter instance, FirstSyncHelper firstSyncHelper) {
        instance.firstSyncHelper = firstSyncHelper;
    }
}
