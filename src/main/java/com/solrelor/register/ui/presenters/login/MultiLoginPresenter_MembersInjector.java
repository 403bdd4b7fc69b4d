/*
 * Fills the account storage field of the multi-login presenter from a provider supplied at
 * construction, writing straight into the package-visible field.
 */
package com.solrelor.register.ui.presenters.login;

import com.solrelor.register.components.storages.AccountStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiLoginPresenter_MembersInjector implements MembersInjector<MultiLoginPresenter> {
  private final Provider<AccountStorage> accountStorageProvider;

  public MultiLoginPresenter_MembersInjector(Provider<AccountStorage> accountStorageProvider) {
    this.accountStorageProvider = accountStorageProvider;
  }

  public static MembersInjector<MultiLoginPresenter> create(
      Provider<AccountStorage> accountStorageProvider) {
    return new MultiLoginPresenter_MembersInjector(accountStorageProvider);
  }

  @Override
  public void injectMembers(MultiLoginPresenter instance) {
    // One value is taken from the provider per call, so presenters share an instance only if the
    // provider returns the same one.
    injectAccountStorage(instance, accountStorageProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance.
   */
  public static void injectAccountStorage(MultiLoginPresenter instance,
      AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }
}
