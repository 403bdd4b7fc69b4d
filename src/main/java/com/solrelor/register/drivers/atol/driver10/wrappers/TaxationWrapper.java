/*
 * Reads the user taxation value from the driver as a Single, obtaining the driver on subscription.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.data.ConnectionOperationData;

import io.reactivex.Single;

public class TaxationWrapper extends BaseWrapper<ConnectionOperationData> {

    public TaxationWrapper(ConnectionOperationData connectionOperationData){
        super(connectionOperationData);
    }

    public Single<Integer> getTaxation() {

        // doFinally calls onComplete after success, error or disposal alike.
        return Single.fromCallable(this::createAtolDriverIfNeed)
                .map(AtolDriver10::getUserTaxation)
                .doFinally(this::onComplete);
    }
}
