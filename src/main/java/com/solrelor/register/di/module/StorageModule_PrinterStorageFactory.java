/*
 * Factory for the PrinterStorage binding: get() calls printerStorage() on the module, which
 * returns PrinterStorage.getInstance(); the factory caches nothing, so any single-instance
 * behaviour comes from its caller.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.components.storages.PrinterStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_PrinterStorageFactory implements Factory<PrinterStorage> {
  private final StorageModule module;

  public StorageModule_PrinterStorageFactory(StorageModule module) {
    this.module = module;
  }

  @Override
  public PrinterStorage get() {
    return printerStorage(module);
  }

  public static StorageModule_PrinterStorageFactory create(StorageModule module) {
    return new StorageModule_PrinterStorageFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static PrinterStorage printerStorage(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.printerStorage());
  }
}
