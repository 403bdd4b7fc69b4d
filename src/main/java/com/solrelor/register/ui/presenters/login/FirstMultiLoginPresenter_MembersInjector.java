/*
 * Fills the two injected fields of the first multi-login presenter, the account storage and the
 * event bus, from providers supplied at construction. injectMembers takes one value from each
 * provider per call and writes it straight into the presenter's fields, which is why those fields
 * are package-visible rather than private.
 */
package com.solrelor.register.ui.presenters.login;

import com.solrelor.register.components.storages.AccountStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FirstMultiLoginPresenter_MembersInjector implements MembersInjector<FirstMultiLoginPresenter> {
  private final Provider<AccountStorage> accountStorageProvider;

  private final Provider<EventBus> eventBusProvider;

  public FirstMultiLoginPresenter_MembersInjector(Provider<AccountStorage> accountStorageProvider,
      Provider<EventBus> eventBusProvider) {
    this.accountStorageProvider = accountStorageProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<FirstMultiLoginPresenter> create(
      Provider<AccountStorage> accountStorageProvider, Provider<EventBus> eventBusProvider) {
    return new FirstMultiLoginPresenter_MembersInjector(accountStorageProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(FirstMultiLoginPresenter instance) {
    // Each call asks the providers again, so whether two presenters share an instance depends on
    // what each provider returns.
    injectAccountStorage(instance, accountStorageProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectAccountStorage(FirstMultiLoginPresenter instance,
      AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }

  /**
   * The static setters let one field be set alone without an injector instance.
   */
  public static void injectEventBus(FirstMultiLoginPresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
