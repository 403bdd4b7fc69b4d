/*
 * Prints a payment terminal slip on the device and, when enabled in settings, a second copy,
 * reporting progress strings on a Flowable. After printing it feeds paper, checks shift and OFD
 * state and beeps. The slip content is fixed at construction. printTerminalSlip renders it, and
 * doBreakBetweenSlipSlipCopy separates the two copies.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.atol.driver10.FontSize;
import com.solrelor.register.drivers.atol.driver10.TextAlignment;
import com.solrelor.register.drivers.atol.driver10.TextWrap;
import com.solrelor.register.drivers.data.TerminalSlipOperationData;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.HashMap;

public class TerminalSlipWrapper extends BaseWrapper<TerminalSlipOperationData> {

    /**
     * Taken from the operation data once in the constructor and reused for both the original and
     * the copy.
     */
    private final TerminalSlipPrintable terminalSlipPrintable;

    public TerminalSlipWrapper(TerminalSlipOperationData operationData) {
        super(operationData);

        terminalSlipPrintable = operationData.getTerminalSlip();
    }

    @Override
    public Flowable<String> getObservable() {

        // Events go straight to the emitter, without a WrapperEmitter around it.
        return Flowable.create(emitter -> {

            try {
                emitter.onNext(getString(R.string.print_atol_state_printing));

                AtolDriver10 atolDriver = getAtolDriver();

                prepare(atolDriver);

                // The session step runs after prepare and before anything is printed.
                prepareSession(atolDriver, emitter);

                emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));

                printTerminalSlip(atolDriver);

                // The copy is preceded by a six-line feed and an optional break; the final
                // five-line feed runs in both cases.
                if(SettingProvider.isSlipDuplicatePrintingEnabled()){

                    atolDriver.printScroll(6);

                    doBreakBetweenSlipSlipCopy(atolDriver);

                    emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));

                    printTerminalSlip(atolDriver);
                }

                atolDriver.printScroll(5);

                emitter.onNext(getString(R.string.print_atol_state_check_status));

                checkShiftAndOfdStatus(atolDriver);

                atolDriver.beep();

                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(convertError(e));
            }

        }, BackpressureStrategy.DROP);
    }

    /**
     * Does nothing unless a break between slip and copy is configured; a negative cut result falls
     * back to PrinterUtil.doBreak.
     */
    private void doBreakBetweenSlipSlipCopy(AtolDriver10 atolDriver){

        if(!PrinterUtil.hasBreakBetweenSlipSlipCopy()) return;

        int code = atolDriver.cut();

        if (code < 0)
            PrinterUtil.doBreak();
    }

    private void printTerminalSlip(AtolDriver10 atolDriver) throws AtolException{

        // The title is printed centered without wrapping; the two info maps follow as key and
        // value rows.
        atolDriver.printText(terminalSlipPrintable.getTitle(), TextAlignment.CENTER, TextWrap.NONE, FontSize.MEDIUM);

        HashMap<String, String> partOne = terminalSlipPrintable.getInfoPartOne();

        // A null or empty part prints nothing; rows appear in HashMap iteration order, which need
        // not match the order entries were added.
        if(partOne != null && !partOne.isEmpty()){

            for(HashMap.Entry<String, String> entry : partOne.entrySet())
                atolDriver.printTextWithHint(entry.getKey(), entry.getValue(), true);
        }

        HashMap<String, String> partTwo = terminalSlipPrintable.getInfoPartTwo();

        if(partTwo != null && !partTwo.isEmpty()){

            // The single blank line separates part two only when it has rows.
            atolDriver.printScroll(1);

            for(HashMap.Entry<String, String> entry : partTwo.entrySet())
                atolDriver.printTextWithHint(entry.getKey(), entry.getValue(), true);
        }
    }
}
