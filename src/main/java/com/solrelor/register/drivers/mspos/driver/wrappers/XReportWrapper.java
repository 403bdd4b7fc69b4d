/*
 * Prints an X report on the fiscal core. After checking and preparing the core, it sets the
 * cashier's name and tax ID from PrinterUtil and logs the cash payment totals. It then forces form
 * printing, prints the report and runs checkStatus. A status string is emitted before printing and
 * another before the status check. Any exception is turned into onError through convertError.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import android.text.TextUtils;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.enums.Counter;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class XReportWrapper extends BaseWrapper<OperationParams> {

    public XReportWrapper(OperationParams data) {
        super(data);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable
                .create(emitter -> {
                    try {
                        ExceptionCallback callback = new ExceptionCallback();

                        IFiscalCore fiscalCore = getCore();
                        if (fiscalCore == null) {
                            throw new Exception("Driver not init");
                        }
                        prepare(fiscalCore);

                        emitter.onNext(getString(R.string.print_atol_state_printing));
                        fiscalCore.SetUserName(PrinterUtil.getCashierName(), callback);
                        callback.Complete();
                        // A tax ID that is empty or only whitespace is sent as an empty string.
                        // Otherwise the value is sent exactly as returned, without trimming.
                        if (!TextUtils.isEmpty(PrinterUtil.getCashierInn12().trim()))
                            fiscalCore.SetCashierTaxId(PrinterUtil.getCashierInn12(), callback);
                        else
                            fiscalCore.SetCashierTaxId("", callback);
                        callback.Complete();
                        // Both totals are read for the CASH counter and only logged; they do not
                        // change what is printed.
                        AppLogger.log("GetPayTotal = " + fiscalCore.GetPayTotal(Counter.CASH.getCode(), callback));
                        callback.Complete();

                        AppLogger.log("GetDayPayTotal = " + fiscalCore.GetDayPayTotal(Counter.CASH.getCode(), callback));
                        callback.Complete();

                        // Form printing is forced on before the report is requested.
                        fiscalCore.ForcePrintForm(true, callback);
                        fiscalCore.PrintXReport(callback);
                        callback.Complete();
                        // checkStatus runs only after PrintXReport and its Complete() check, and
                        // anything it throws reaches onError like the other steps.
                        emitter.onNext(getString(R.string.print_atol_state_check_status));
                        checkStatus(fiscalCore);
                        emitter.onComplete();
                    } catch (Exception e1) {
                        emitter.onError(convertError(e1));
                    }
                }, BackpressureStrategy.DROP);
    }
}
