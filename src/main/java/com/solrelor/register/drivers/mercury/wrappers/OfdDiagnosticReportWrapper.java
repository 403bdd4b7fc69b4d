/*
 * Prints a diagnostic report on the cashbox and then checks device status, emitting a progress
 * string before each of the two steps. Any exception from getCore, prepare, the report or the
 * status check ends the stream with convertError's result instead of completion.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import ru.telrotor.cashbox.sdk.CashboxCoreService;

public class OfdDiagnosticReportWrapper extends BaseWrapper<OperationParams>{

    public OfdDiagnosticReportWrapper(OperationParams baseOperationData) {
        super(baseOperationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(e -> {
            try {
                CashboxCoreService coreService = getCore();
                prepare(coreService);
                e.onNext(getString(R.string.print_ofd_diagnostic_report_title));
                coreService.diagnosticReport();
                e.onNext(getString(R.string.print_atol_state_check_status));
                checkStatus(coreService);
                e.onComplete();
            } catch (Exception ex) {
                e.onError(convertError(ex));
            }
        }, BackpressureStrategy.DROP);
    }


}
