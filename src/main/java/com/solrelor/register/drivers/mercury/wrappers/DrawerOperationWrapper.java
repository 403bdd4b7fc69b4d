/*
 * Runs a cash drawer pay-in or pay-out as an RxJava Flowable. It prepares the core and the
 * session, prints the operation only when the operation data asks for it, then checks device
 * status before completing. Any failure is passed through convertError to onError.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.data.DrawerOperationParams;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.drivers.mspos.enums.RecType;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import ru.telrotor.cashbox.sdk.CashboxCoreService;

public class DrawerOperationWrapper extends BaseWrapper<DrawerOperationParams> {

    private final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();

    private final DrawerOperationData drawerOperation;

    public DrawerOperationWrapper(DrawerOperationParams params) {
        super(params);
        drawerOperation = params.getDrawerOperation();
    }

    /**
     * Compares numeric codes: INSERTION gives PAY_IN, and every other drawer operation type gives
     * PAY_OUT.
     */
    protected RecType getRecType() {
        return drawerOperation.getOperationType().getCode() == DrawerOperationType.INSERTION.getCode() ? RecType.PAY_IN : RecType.PAY_OUT;
    }

    @Override
    public Flowable<String> getObservable() {
        // With DROP backpressure, progress strings the subscriber has not requested are discarded
        // instead of buffered.
        return Flowable.create(emitter -> {

            emitter.onNext(getString(R.string.print_atol_state_printing));

            try {

                new ExceptionCallback();
                CashboxCoreService core = getCore();

                if (core == null) throw new Exception("Driver not init");

                prepare(core);
                // The session is prepared before printing, and the status check runs whether or
                // not anything was printed.
                prepareSession(core);

                if (getOperationData().doPayOut()) {
                    printDrawerOperation(core, emitter, drawerOperation);
                }

                checkStatus(core);

                emitter.onComplete();

            } catch (Exception e) {
                emitter.onError(convertError(e));
            }

        }, BackpressureStrategy.DROP);
    }

    /**
     * Normalises the currency text for the device: commas become dots and spaces are removed, so
     * "1 234,50" becomes "1234.50".
     */
    protected String doubleFormat(double cost) {
        return currencyFormatter.doubleFormat(cost)
                .replace(",", ".")
                .replace(" ", "");
    }
}
