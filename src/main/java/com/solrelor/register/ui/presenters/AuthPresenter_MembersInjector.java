/*
 * Fills AuthPresenter's accountStorage field from a Dagger provider, taking a value on each
 * injectMembers call; the static setter can also be used on its own.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.storages.AccountStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthPresenter_MembersInjector implements MembersInjector<AuthPresenter> {
  private final Provider<AccountStorage> accountStorageProvider;

  public AuthPresenter_MembersInjector(Provider<AccountStorage> accountStorageProvider) {
    this.accountStorageProvider = accountStorageProvider;
  }

  public static MembersInjector<AuthPresenter> create(
      Provider<AccountStorage> accountStorageProvider) {
    return new AuthPresenter_MembersInjector(accountStorageProvider);
  }

  @Override
  public void injectMembers(AuthPresenter instance) {
    // The provider decides whether the same instance is returned on each call.
    injectAccountStorage(instance, accountStorageProvider.get());
  }

  public static void injectAccountStorage(AuthPresenter instance, AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }
}
