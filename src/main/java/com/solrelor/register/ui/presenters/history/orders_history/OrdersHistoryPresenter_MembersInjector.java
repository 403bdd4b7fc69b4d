/*
 * Sets the repository field of an OrdersHistoryPresenter from a Dagger Provider. injectMembers
 * takes a repository from the provider on each call and passes it to injectRepository, which
 * writes the package-visible field directly, so this class has to stay in the presenter's package.
 */
package com.solrelor.register.ui.presenters.history.orders_history;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrdersHistoryPresenter_MembersInjector implements MembersInjector<OrdersHistoryPresenter> {
  private final Provider<IOrdersRepository> repositoryProvider;

  public OrdersHistoryPresenter_MembersInjector(Provider<IOrdersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<OrdersHistoryPresenter> create(
      Provider<IOrdersRepository> repositoryProvider) {
    return new OrdersHistoryPresenter_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(OrdersHistoryPresenter instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(OrdersHistoryPresenter instance,
      IOrdersRepository repository) {
    instance.repository = repository;
  }
}
