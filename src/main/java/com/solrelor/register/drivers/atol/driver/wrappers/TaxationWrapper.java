/*
 * Reads the taxation value from a driver created on demand, anew on each subscription, and runs
 * onComplete via doFinally on success, error or dispose.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.data.ConnectionOperationData;

import io.reactivex.Single;

public class TaxationWrapper extends BaseWrapper<ConnectionOperationData> {

    public TaxationWrapper(ConnectionOperationData operationData) {
        super(operationData);
    }

    public Single<Integer> getTaxation() {
        return Single.fromCallable(this::createAtolDriverIfNeed)
                .map(AtolDriver::getTaxation)
                .doFinally(this::onComplete);
    }
}
