/*
 * Binds PrinterStorage and AccountStorage to the objects their getInstance() methods return,
 * scoped so each is fetched at most once per component.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class StorageModule {

    @Singleton
    @Provides
    public PrinterStorage printerStorage() {
        return PrinterStorage.getInstance();
    }

    @Singleton
    @Provides
    public AccountStorage accountStorage() {
        return AccountStorage.getInstance();
    }
}
