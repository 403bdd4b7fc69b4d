/*
 * Dagger MembersInjector that sets the AccountStorage field on a ProfileSettingEditablePresenter;
 * create wraps a Provider, and injectMembers takes one value from it and passes it to the static
 * injectAccountStorage, which writes the field directly.
 */
package com.solrelor.register.ui.presenters.settings;

import com.solrelor.register.components.storages.AccountStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileSettingEditablePresenter_MembersInjector
    implements MembersInjector<ProfileSettingEditablePresenter> {
  private final Provider<AccountStorage> accountStorageProvider;

  public ProfileSettingEditablePresenter_MembersInjector(
      Provider<AccountStorage> accountStorageProvider) {
    this.accountStorageProvider = accountStorageProvider;
  }

  public static MembersInjector<ProfileSettingEditablePresenter> create(
      Provider<AccountStorage> accountStorageProvider) {
    return new ProfileSettingEditablePresenter_MembersInjector(accountStorageProvider);
  }

  @Override
  public void injectMembers(ProfileSettingEditablePresenter instance) {
    // get runs on every injection, so whether presenters share one AccountStorage depends on the
    // provider's binding.
    injectAccountStorage(instance, accountStorageProvider.get());
  }

  public static void injectAccountStorage(
      ProfileSettingEditablePresenter instance, AccountStorage accountStorage) {
    // Direct field assignment needs the presenter's field to be at least package-visible from this
    // package.
    instance.accountStorage = accountStorage;
  }
}
