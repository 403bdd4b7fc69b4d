/*
 * Carries out a cash-drawer operation on the fiscal core, a pay-in or pay-out, as a Flowable of
 * status strings. Subscribing checks the core, prepares it and its session, and prints the drawer
 * operation only when the parameters ask for it. The printer status is then checked. Any failure
 * is converted and sent as an error, and status strings the subscriber can't keep up with are
 * dropped.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.data.DrawerOperationParams;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.drivers.mspos.enums.RecType;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class DrawerOperationWrapper extends BaseWrapper<DrawerOperationParams> {

    private final DrawerOperationData drawerOperation;

    /**
     * Formats amounts in the current currency for doubleFormat.
     */
    private final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();

    public DrawerOperationWrapper(DrawerOperationParams operationData) {
        super(operationData);
        this.drawerOperation = operationData.getDrawerOperation();
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                emitter.onNext(getString(R.string.print_atol_state_printing));
                try {
                    new ExceptionCallback();
                    IFiscalCore core = getCore();
                    if (core == null) {
                        throw new Exception("Driver not init");
                    }
                    prepare(core);
                    // The session is prepared before any drawer receipt is printed, and this runs
                    // even when no pay-out is requested.
                    prepareSession(core);
                    if (getOperationData().doPayOut()) {
                        printDrawerOperation(core, emitter, drawerOperation);
                    }
                    checkStatus(core);
                    emitter.onComplete();
                } catch (Exception exception) {
                    emitter.onError(convertError(exception));
                }
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Compares the numeric codes and chooses pay-in for an insertion; every other drawer operation
     * type maps to pay-out.
     */
    protected RecType getRecType() {
        return drawerOperation.getOperationType().getCode() == DrawerOperationType.INSERTION.getCode() ? RecType.PAY_IN : RecType.PAY_OUT;
    }

    /**
     * Turns the formatter's text into a plain dot-decimal number with no spaces; for example, "1
     * 234,50" becomes "1234.50".
     */
    protected String doubleFormat(double value) {
        return currencyFormatter.doubleFormat(value)
                .replace(",", ".")
                .replace(" ", "");
    }
}
