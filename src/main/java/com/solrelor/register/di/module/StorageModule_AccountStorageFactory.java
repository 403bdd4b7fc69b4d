/*
 * Factory for the AccountStorage binding: get() calls accountStorage() on the module, which
 * returns AccountStorage.getInstance(); the factory caches nothing, so any single-instance
 * behaviour comes from its caller.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.components.storages.AccountStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_AccountStorageFactory implements Factory<AccountStorage> {
  private final StorageModule module;

  public StorageModule_AccountStorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public AccountStorage get() {
    return accountStorage(module);
  }

  public static StorageModule_AccountStorageFactory create(StorageModule module) {
    return new StorageModule_AccountStorageFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static AccountStorage accountStorage(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.accountStorage());
  }
}
