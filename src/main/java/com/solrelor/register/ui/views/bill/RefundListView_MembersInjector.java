/*
 * Fills RefundListView's accountStorage field from a Provider. Each injectMembers call asks the
 * provider for an AccountStorage and writes it straight into the field, so that field cannot be
 * private.
 */
package com.solrelor.register.ui.views.bill;

import com.solrelor.register.components.storages.AccountStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefundListView_MembersInjector implements MembersInjector<RefundListView> {
  private final Provider<AccountStorage> accountStorageProvider;

  public RefundListView_MembersInjector(Provider<AccountStorage> accountStorageProvider) {
    this.accountStorageProvider = accountStorageProvider;
  }

  public static MembersInjector<RefundListView> create(
      Provider<AccountStorage> accountStorageProvider) {
    return new RefundListView_MembersInjector(accountStorageProvider);
  }

  @Override
  public void injectMembers(RefundListView instance) {
    // get() is called on every injection; whether it returns the same instance depends on the
    // provider's scope.
    injectAccountStorage(instance, accountStorageProvider.get());
  }

  public static void injectAccountStorage(RefundListView instance, AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }
}
