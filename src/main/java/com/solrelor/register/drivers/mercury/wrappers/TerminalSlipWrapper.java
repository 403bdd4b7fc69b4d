/*
 * Runs the terminal slip job as a Flowable of progress strings. It emits a printing message,
 * fetches the core, runs prepare and prepareSession, emits a slip message, calls printTerminalSlip
 * and completes. Emissions go through a WrapperEmitter subclass that logs each error before
 * passing it on, so a failure in any step is both logged and delivered through convertError. Under
 * the DROP strategy, progress messages sent while the subscriber has no outstanding demand are
 * discarded.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.TerminalSlipOperationData;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import ru.telrotor.cashbox.sdk.CashboxCoreService;

public class TerminalSlipWrapper extends BaseWrapper<TerminalSlipOperationData> {

    /**
     * Taken from the operation data once, in the constructor.
     */
    private final TerminalSlipPrintable terminalSlipPrintable;

    public TerminalSlipWrapper(TerminalSlipOperationData baseOperationData) {
        super(baseOperationData);
        terminalSlipPrintable = baseOperationData.getTerminalSlip();
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> ef) {
                // Wrapping the raw emitter puts error logging in one place; onComplete only
                // delegates.
                WrapperEmitter<String> e = new WrapperEmitter<String>(ef) {
                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("onError = " + e);
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };
                // Sent before the try, so this first message reaches the subscriber even when the
                // core turns out to be missing.
                e.onNext(getString(R.string.print_atol_state_printing));
                try {
                    CashboxCoreService coreService = getCore();
                    if (coreService == null) {
                        throw new Exception("Driver not init");
                    }

                    // Both preparation steps run before any slip output; if either throws, the
                    // stream ends with an error.
                    prepare(coreService);
                    prepareSession(coreService);

                    //слип терминала
                    e.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
                    printTerminalSlip(coreService);

                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(convertError(ex));
                }
        }}, BackpressureStrategy.DROP);
    }

    private void printTerminalSlip(CashboxCoreService coreService) throws Exception {
    }

}
