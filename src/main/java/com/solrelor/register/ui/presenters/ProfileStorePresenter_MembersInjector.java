/*
 * Dagger members injector for ProfileStorePresenter: it sets the presenter's two @Inject fields on
 * an existing instance. injectMembers takes a fresh value from each Provider each time it runs,
 * and the static inject methods assign directly to the package-private fields.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.sync.helper.FirstSyncHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileStorePresenter_MembersInjector implements MembersInjector<ProfileStorePresenter> {
  private final Provider<AccountStorage> accountStorageProvider;

  private final Provider<FirstSyncHelper> firstSyncHelperProvider;

  public ProfileStorePresenter_MembersInjector(
      Provider<AccountStorage> accountStorageProvider,
      Provider<FirstSyncHelper> firstSyncHelperProvider) {
    this.accountStorageProvider = accountStorageProvider;
    this.firstSyncHelperProvider = firstSyncHelperProvider;
  }

  public static MembersInjector<ProfileStorePresenter> create(
      Provider<AccountStorage> accountStorageProvider,
      Provider<FirstSyncHelper> firstSyncHelperProvider) {
    return new ProfileStorePresenter_MembersInjector(
        accountStorageProvider, firstSyncHelperProvider);
  }

  @Override
  public void injectMembers(ProfileStorePresenter instance) {
    // Each get() is called at injection time, so the provider's scoping decides whether instances
    // are shared.
    injectAccountStorage(instance, accountStorageProvider.get());
    injectFirstSyncHelper(instance, firstSyncHelperProvider.get());
  }

  public static void injectAccountStorage(
      ProfileStorePresenter instance, AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }

  public static void injectFirstSyncHelper(
      ProfileStorePresenter instance, FirstSyncHelper firstSyncHelper) {
    instance.firstSyncHelper = firstSyncHelper;
  }
}
