/*
 * Prints a bank-terminal slip as a non-fiscal receipt on the fiscal core and reports progress as a
 * Flowable of status strings. The subscribe body checks the core, runs prepare and prepareSession,
 * and then calls printTerminalSlip. That method opens an unfiscal receipt, prints the centered
 * title, prints both info maps as left-aligned "key: value" lines, feeds the paper and closes the
 * receipt. Any exception on the way passes through convertError to onError, so a subscriber sees
 * either completion or one error.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.TerminalSlipOperationData;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.enums.Align;
import com.solrelor.register.drivers.mspos.enums.RecType;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class TerminalSlipWrapper extends BaseWrapper<TerminalSlipOperationData> {

    /**
     * Slip content taken from the operation data once, at construction, and read only by
     * printTerminalSlip.
     */
    private final TerminalSlipPrintable terminalSlipPrintable;

    public TerminalSlipWrapper(TerminalSlipOperationData data) {
        super(data);
        terminalSlipPrintable = data.getTerminalSlip();
    }

    @Override
    public Flowable<String> getObservable() {
        // With DROP, status strings emitted while the subscriber has no outstanding request are
        // discarded, and printing does not wait for demand. Each subscription runs the whole print
        // again.
        return Flowable
                .create(new FlowableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final FlowableEmitter<String> e) throws Exception {
                        // Wraps the Rx emitter so that errors are logged before being passed on;
                        // onComplete only delegates.
                        final WrapperEmitter<String> emitter = new WrapperEmitter<String>(e) {
                            @Override
                            public void onError(Throwable error) {
                                AppLogger.error("onError = " + error);
                                super.onError(error);
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        };
                        // This first status goes out before the core is checked, so a subscriber
                        // sees it even when the driver is not initialised.
                        emitter.onNext(getString(R.string.print_atol_state_printing));
                        try {
                            IFiscalCore fiscalCore = getCore();
                            if (fiscalCore == null) {
                                // Thrown here so the catch below turns it into an onError like any
                                // other failure.
                                throw new Exception("Driver not init");
                            }
                            prepare(fiscalCore);
                            prepareSession(fiscalCore);
                            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
                            printTerminalSlip(fiscalCore);
                            emitter.onComplete();
                        } catch (Exception e1) {
                            emitter.onError(convertError(e1));
                        }
                    }
                }, BackpressureStrategy.DROP);
    }

    /**
     * One ExceptionCallback is reused for every core call on the receipt, and Complete() is called
     * on it after each info line and after the feed and the close.
     */
    private void printTerminalSlip(IFiscalCore fiscalCore) throws Exception {
        ExceptionCallback callback = new ExceptionCallback();
        fiscalCore.OpenRec(RecType.UNFISCAL.getCode(), callback);
        Align alignCenter = Align.Center;
        fiscalCore.PrintLine(alignCenter.getCode(), terminalSlipPrintable.getTitle(), callback);

        // Each entry is joined as key, colon, space and value, so ("Amount", "100.00") prints
        // "Amount: 100.00". HashMap iteration order is not insertion order, so the lines may come
        // out in any order. A null or empty map prints nothing.
        HashMap<String, String> listInfo = terminalSlipPrintable.getInfoPartOne();
        if (listInfo != null && !listInfo.isEmpty()) {
            Align alignLeft = Align.Left;

            for (Map.Entry<String, String> entry : listInfo.entrySet()) {
                String value = entry.getKey() + ": " + entry.getValue();
                fiscalCore.PrintLine(alignLeft.getCode(), value, callback);
                callback.Complete();
            }
        }
        // Same rules as part one, with the variable reused; these lines print after all lines of
        // the first map.
        listInfo = terminalSlipPrintable.getInfoPartTwo();
        if (listInfo != null && !listInfo.isEmpty()) {
            Align alignLeft = Align.Left;

            for (Map.Entry<String, String> entry : listInfo.entrySet()) {
                String value = entry.getKey() + ": " + entry.getValue();
                fiscalCore.PrintLine(alignLeft.getCode(), value, callback);
                callback.Complete();
            }
        }
        // The paper is fed by 3 before the receipt is closed, and each step is followed by a
        // Complete() check.
        fiscalCore.Feed(3, callback);
        callback.Complete();
        fiscalCore.CloseRec(callback);
        callback.Complete();
    }

}
