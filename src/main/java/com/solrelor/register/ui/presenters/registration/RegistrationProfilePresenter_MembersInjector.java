/*
 * Sets the three @Inject fields of RegistrationProfilePresenter from Dagger providers.
 * injectMembers asks each provider once per call, in the order account storage, event bus, first
 * sync helper. It assigns the fields directly, which works because they are package-visible and
 * this class is in the same package. The static inject methods let a single field be set without a
 * full injector.
 */
package com.solrelor.register.ui.presenters.registration;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.sync.helper.FirstSyncHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RegistrationProfilePresenter_MembersInjector implements MembersInjector<RegistrationProfilePresenter> {
  private final Provider<AccountStorage> accountStorageProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FirstSyncHelper> firstSyncHelperProvider;

  /**
   * Arguments come in alphabetical order of field name, not the order in which the presenter
   * declares the fields; create takes the same order.
   */
  public RegistrationProfilePresenter_MembersInjector(
      Provider<AccountStorage> accountStorageProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FirstSyncHelper> firstSyncHelperProvider) {
    this.accountStorageProvider = accountStorageProvider;
    this.eventBusProvider = eventBusProvider;
    this.firstSyncHelperProvider = firstSyncHelperProvider;
  }

  public static MembersInjector<RegistrationProfilePresenter> create(
      Provider<AccountStorage> accountStorageProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FirstSyncHelper> firstSyncHelperProvider) {
    return new RegistrationProfilePresenter_MembersInjector(
        accountStorageProvider, eventBusProvider, firstSyncHelperProvider);
  }

  @Override
  public void injectMembers(RegistrationProfilePresenter instance) {
    // Each call takes new values from the providers, so whether instances are shared depends on
    // how each provider is bound.
    injectAccountStorage(instance, accountStorageProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectFirstSyncHelper(instance, firstSyncHelperProvider.get());
  }

  public static void injectAccountStorage(
      RegistrationProfilePresenter instance, AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }

  public static void injectEventBus(RegistrationProfilePresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectFirstSyncHelper(
      RegistrationProfilePresenter instance, FirstSyncHelper firstSyncHelper) {
    instance.firstSyncHelper = firstSyncHelper;
  }
}
