/*
 * Exposes taxation as a Single that fetches the core on subscription and then emits 0.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.Single;

import java.util.concurrent.Callable;

import ru.telrotor.cashbox.sdk.CashboxCoreService;

public class TaxationWrapper extends BaseWrapper<OperationParams> {

    public TaxationWrapper() {
        super(new OperationParams());
    }

    /**
     * getCore runs only when the Single is subscribed. The map ignores the core, so any non-null
     * core yields 0; a null return or an exception from getCore becomes the Single's error.
     */
    public Single<Integer> getTaxation() {
        return Single.fromCallable(new Callable<CashboxCoreService>() {
            @Override
            public CashboxCoreService call() throws Exception {
                return getCore();
            }
        }).map(coreService -> 0);
    }

}
