/*
 * Prints a terminal slip on the register, optionally twice. After preparing the driver and
 * session, it prints the title and two groups of key/value lines. When duplicate printing is
 * enabled, it feeds paper, may cut or break, and prints the same slip again. It then feeds more
 * paper, checks shift and OFD status, and beeps. Status strings go straight to the raw emitter,
 * and exceptions are converted into the stream's error.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.data.TerminalSlipOperationData;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.HashMap;
import java.util.Map;

/**
 * Prints terminal slip
 */
public class TerminalSlipWrapper extends BaseWrapper<TerminalSlipOperationData> {

    /**
     * Taken from the operation data once in the constructor and reused for both the original and
     * the copy.
     */
    private final TerminalSlipPrintable terminalSlipPrintable;

    public TerminalSlipWrapper(TerminalSlipOperationData operationData) {
        super(operationData);
        this.terminalSlipPrintable = operationData.getTerminalSlip();
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                emitter.onNext(getString(R.string.print_atol_state_printing));
                AtolDriver driver = getAtolDriver();
                prepare(driver);
                prepareSession(driver, emitter);
                emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));

                printTerminalSlip(driver);

                if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
                    // The original is fed six lines before the optional break and the copy; the
                    // copy then reuses printTerminalSlip unchanged.
                    driver.scroll(6);
                    doBreakBetweenSlipSlipCopy(driver);
                    emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));

                    printTerminalSlip(driver);
                }

                // Five lines are fed after the last slip, whether or not a copy was printed.
                driver.scroll(5);
                emitter.onNext(getString(R.string.print_atol_state_check_status));
                checkShiftAndOfdStatus(driver);
                // The beep comes only after the status check succeeds; a throw there skips it.
                driver.Beep();
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Does nothing unless PrinterUtil reports that a break is wanted. A negative PartialCut result
     * is treated as a failed cut and falls back to PrinterUtil.doBreak.
     */
    private void doBreakBetweenSlipSlipCopy(AtolDriver driver) {
        if (!PrinterUtil.hasBreakBetweenSlipSlipCopy()) {
            return;
        }
        int result = driver.PartialCut();
        if (result < 0) {
            PrinterUtil.doBreak();
        }
    }

    private void printTerminalSlip(AtolDriver driver) throws AtolException {
        driver.printText(terminalSlipPrintable.getTitle(), 1, 0);

        HashMap<String, String> infoPartOne = terminalSlipPrintable.getInfoPartOne();
        // A null or empty map prints nothing. Lines follow HashMap iteration order, which need not
        // match the order in which entries were added.
        if (infoPartOne != null && !infoPartOne.isEmpty()) {
            for (Map.Entry<String, String> info : infoPartOne.entrySet()) {
                driver.printTextWithHint(info.getKey(), info.getValue(), true);
            }
        }

        HashMap<String, String> infoPartTwo = terminalSlipPrintable.getInfoPartTwo();
        if (infoPartTwo != null && !infoPartTwo.isEmpty()) {
            // The one-line gap before the second group appears only when that group has entries.
            driver.scroll(1);
            for (Map.Entry<String, String> info : infoPartTwo.entrySet()) {
                driver.printTextWithHint(info.getKey(), info.getValue(), true);
            }
        }
    }
}
