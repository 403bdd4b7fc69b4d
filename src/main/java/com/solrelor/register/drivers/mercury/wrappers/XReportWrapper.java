/*
 * Prints an X report on the cashbox and then checks device status, emitting a progress string
 * before each step and completing after the check. A null core fails with "Driver not init", and
 * any exception ends the stream with convertError's result.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import ru.telrotor.cashbox.sdk.CashboxCoreService;

public class XReportWrapper extends BaseWrapper<OperationParams> {

    public XReportWrapper(OperationParams baseOperationData) {
        super(baseOperationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(e -> {
            try {
                CashboxCoreService coreService = getCore();
                if (coreService == null) {
                    throw new Exception("Driver not init");
                }

                prepare(coreService);
                e.onNext(getString(R.string.print_atol_state_printing));
                coreService.processXReport();
                e.onNext(getString(R.string.print_atol_state_check_status));
                checkStatus(coreService);
                e.onComplete();
            } catch (Exception ex) {
                e.onError(convertError(ex));
            }
        }, BackpressureStrategy.DROP);
    }


}
