/*
 * Factory for the IOrdersRepository binding: get() calls ordersRepository() on the module, which
 * returns OrdersRepository.getInstance(); the factory keeps no instance of its own, so any
 * single-instance behaviour comes from its caller.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_OrdersRepositoryFactory implements Factory<IOrdersRepository> {
  private final RepositoryModule module;

  public RepositoryModule_OrdersRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IOrdersRepository get() {
    return ordersRepository(module);
  }

  public static RepositoryModule_OrdersRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_OrdersRepositoryFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static IOrdersRepository ordersRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.ordersRepository());
  }
}
