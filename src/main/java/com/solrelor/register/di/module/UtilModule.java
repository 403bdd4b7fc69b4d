/*
 * Supplies helper objects: a singleton NetworkState built on the application Context from
 * AppModule, plus unscoped sync and taxation helpers.
 */
package com.solrelor.register.di.module;

import android.content.Context;

import com.solrelor.register.components.network_state.NetworkState;
import com.solrelor.register.components.network_state.NetworkStateHelper;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.sync.helper.FirstSyncDataHelper;
import com.solrelor.register.sync.helper.FirstSyncHelper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UtilModule {

    @Singleton
    @Provides
    public NetworkState networkStateHelper(Context context) {
        return new NetworkStateHelper(context);
    }

    /**
     * Unscoped, so every injection gets a new FirstSyncDataHelper, though each one is built from
     * the same singleton AccountStorage and orders repository.
     */
    @Provides
    public FirstSyncHelper syncHelper(AccountStorage accountStorage, IOrdersRepository ordersRepository) {
        return new FirstSyncDataHelper(accountStorage, ordersRepository);
    }

    /**
     * Also unscoped: each injection point gets a fresh RussianTaxationHelper.
     */
    @Provides
    public TaxationHelper taxationHelper() {
        return new RussianTaxationHelper();
    }
}
