/*
 * Factory for the IRepository binding: get() calls mainRepository() on the module, which returns
 * Repository.getInstance(); the factory keeps no instance of its own, so scoping has to come from
 * its caller.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.components.repositories.main.IRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_MainRepositoryFactory implements Factory<IRepository> {
  private final RepositoryModule module;

  public RepositoryModule_MainRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public IRepository get() {
    return mainRepository(module);
  }

  public static RepositoryModule_MainRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_MainRepositoryFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static IRepository mainRepository(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.mainRepository());
  }
}
