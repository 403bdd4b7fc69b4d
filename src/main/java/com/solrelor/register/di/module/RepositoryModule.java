/*
 * Exposes the objects returned by Repository.getInstance() and OrdersRepository.getInstance()
 * under the interface types IRepository and IOrdersRepository, so injected code depends only on
 * the interfaces.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.repositories.main.Repository;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.repositories.orders.OrdersRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RepositoryModule {

    /**
     * Because both bindings are scoped, each getInstance() is called at most once per component.
     */
    @Singleton
    @Provides
    public IRepository mainRepository() {
        return Repository.getInstance();
    }

    @Singleton
    @Provides
    public IOrdersRepository ordersRepository() {
        return OrdersRepository.getInstance();
    }
}
