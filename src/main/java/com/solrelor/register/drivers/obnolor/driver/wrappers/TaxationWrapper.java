/*
 * Reads the printer's taxation value lazily: the Single calls the driver only on subscription,
 * emitting the returned integer or any thrown exception as its error.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public class TaxationWrapper extends BaseWrapper<OperationParams> {

    public TaxationWrapper(OperationParams operationParams) {
        super(operationParams);
    }

    public Single<Integer> getTaxation() {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return getPrinter().getTaxation();
            }
        });
    }
}
