/*
 * Fills AboutAppPresenter's repository and accountStorage fields from two Dagger providers. create
 * wraps the providers. injectMembers asks each provider for a value on every call and writes it
 * through the static setters, which can also be called directly.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.storages.AccountStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutAppPresenter_MembersInjector implements MembersInjector<AboutAppPresenter> {
  /**
   * Queried on every injectMembers call, not at construction.
   */
  private final Provider<IRepository> repositoryProvider;

  private final Provider<AccountStorage> accountStorageProvider;

  public AboutAppPresenter_MembersInjector(Provider<IRepository> repositoryProvider,
      Provider<AccountStorage> accountStorageProvider) {
    this.repositoryProvider = repositoryProvider;
    this.accountStorageProvider = accountStorageProvider;
  }

  public static MembersInjector<AboutAppPresenter> create(
      Provider<IRepository> repositoryProvider,
      Provider<AccountStorage> accountStorageProvider) {
    return new AboutAppPresenter_MembersInjector(repositoryProvider,
        accountStorageProvider);
  }

  @Override
  public void injectMembers(AboutAppPresenter instance) {
    // The repository is set before accountStorage, and neither value is checked for null.
    injectRepository(instance, repositoryProvider.get());
    injectAccountStorage(instance, accountStorageProvider.get());
  }

  public static void injectRepository(AboutAppPresenter instance, IRepository repository) {
    instance.repository = repository;
  }

  public static void injectAccountStorage(AboutAppPresenter instance,
      AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }
}
