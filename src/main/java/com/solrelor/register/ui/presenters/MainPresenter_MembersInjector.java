/*
 * Fills MainPresenter's package-visible paymentDocumentProvider and accountStorage fields from two
 * javax.inject Providers. injectMembers calls get() on each provider and assigns the results,
 * which replaces the presenter's default AccountStorage. The static inject methods let a caller
 * set either field on its own.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<PaymentDocumentProvider> paymentDocumentProvider;

  private final Provider<AccountStorage> accountStorageProvider;

  public MainPresenter_MembersInjector(
      Provider<PaymentDocumentProvider> paymentDocumentProvider,
      Provider<AccountStorage> accountStorageProvider) {
    this.paymentDocumentProvider = paymentDocumentProvider;
    this.accountStorageProvider = accountStorageProvider;
  }

  /**
   * Factory that does the same as the constructor.
   */
  public static MembersInjector<MainPresenter> create(
      Provider<PaymentDocumentProvider> paymentDocumentProvider,
      Provider<AccountStorage> accountStorageProvider) {
    return new MainPresenter_MembersInjector(paymentDocumentProvider, accountStorageProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    injectPaymentDocumentProvider(instance, paymentDocumentProvider.get());
    injectAccountStorage(instance, accountStorageProvider.get());
  }

  public static void injectPaymentDocumentProvider(
      MainPresenter instance, PaymentDocumentProvider paymentDocumentProvider) {
    instance.paymentDocumentProvider = paymentDocumentProvider;
  }

  public static void injectAccountStorage(MainPresenter instance, AccountStorage accountStorage) {
    instance.accountStorage = accountStorage;
  }
}
