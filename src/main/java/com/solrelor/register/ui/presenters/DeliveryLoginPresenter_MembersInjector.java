/*
 * Fills the three @Inject fields of DeliveryLoginPresenter from the providers given to the
 * constructor or to create. injectMembers calls get once on each provider per call and assigns the
 * account storage, the first sync helper and the event bus in that order. The static inject
 * methods set a single field directly. They can assign the fields because those fields are
 * package-private and this class sits in the same package.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.sync.helper.FirstSyncHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DeliveryLoginPresenter_MembersInjector implements MembersInjector<DeliveryLoginPresenter> {
  private final Provider<AccountStorage> accountStorageProvider;
  private final Provider<FirstSyncHelper> firstSyncDataHelperProvider;
  private final Provider<EventBus> eventBusProvider;

  public DeliveryLoginPresenter_MembersInjector(
      Provider<AccountStorage> accountStorageProvider,
      Provider<FirstSyncHelper> firstSyncDataHelperProvider,
      Provider<EventBus> eventBusProvider) {
    this.accountStorageProvider = accountStorageProvider;
    this.firstSyncDataHelperProvider = firstSyncDataHelperProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DeliveryLoginPresenter> create(
      Provider<AccountStorage> accountStorageProvider,
      Provider<FirstSyncHelper> firstSyncDataHelperProvider,
      Provider<EventBus> eventBusProvider) {
    return new DeliveryLoginPresenter_MembersInjector(
        accountStorageProvider, firstSyncDataHelperProvider, eventBusProvider);
  }

  /**
   * Must run before the login flow uses these fields, since DeliveryLoginPresenter reads them
   * without null checks.
   */
  @Override
  public void injectMembers(DeliveryLoginPresenter instance) {
    injectAccountStorage(instance, accountStorageProvider.get());
    injectFirstSyncDataHelper(instance, firstSyncDataHelperProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectAccountStorage(
      DeliveryLoginPresenter instance, AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }

  public static void injectFirstSyncDataHelper(
      DeliveryLoginPresenter instance, FirstSyncHelper firstSyncDataHelper) {
    instance.firstSyncDataHelper = firstSyncDataHelper;
  }

  public static void injectEventBus(DeliveryLoginPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
