/*
 * Prints a payment terminal slip on the printer as a Flowable of status strings. The flow prepares
 * the device and session, prints the slip, and checks for a paper break. When duplicate slip
 * printing is enabled in settings, it waits for printing to finish, breaks between copies, and
 * prints the same slip again. Each print is a title, a separator, two optional maps of key/value
 * lines and a closing separator. On cash-core devices the print is wrapped in a non-fiscal
 * document. Errors are converted and emitted, and a final status check runs with its failure
 * ignored.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.TerminalSlipOperationData;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.obnolor.fiscalprinter.FontNumber;
import com.obnolor.fiscalprinter.command.BeginNonFiscalDocument;
import com.obnolor.fiscalprinter.command.CloseNonFiscal;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class TerminalSlipWrapper extends BaseWrapper<TerminalSlipOperationData> {

    /**
     * Taken from the operation data once at construction; it may be null, and then
     * printTerminalSlip prints nothing while the flow still completes normally.
     */
    private final TerminalSlipPrintable terminalSlipPrintable;

    public TerminalSlipWrapper(TerminalSlipOperationData operationParams) {
        super(operationParams);
        this.terminalSlipPrintable = operationParams.getTerminalSlip();
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter)  {
                final WrapperEmitter<String> wrapperEmitter = new  WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };
                try {
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_printing));

                    final ObnolorDriver printer = getPrinter();

                    prepare(printer);
                    prepareSession(printer, wrapperEmitter);

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
                    printTerminalSlip(printer);

                    checkBreakPaper(printer);

                    // The wait and the break between copies keep the second copy from starting
                    // before the first has left the printer. A paper break on the first copy
                    // throws before this point, so no copy is printed.
                    if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
                        printer.waitForPrinting();
                        PrinterUtil.doBreakBetweenSlipSlipCopy();
                        wrapperEmitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));
                        printTerminalSlip(printer);
                        checkBreakPaper(printer);
                    }
                    checkBreakPaper(printer);
                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    // Any exception from preparation, printing or the paper checks ends up here as
                    // a converted error.
                    wrapperEmitter.onError(convertError(e));
                } finally {
                    try {
                        // Runs after success and failure alike; exceptions are ignored so they do
                        // not override what was already emitted.
                        checkStatus();
                    } catch (Exception ex) {
                        // do nothing
                    }
                }
            }
        }, BackpressureStrategy.DROP);
    }

    private void printTerminalSlip(final ObnolorDriver printer) throws Exception {
        if (terminalSlipPrintable == null) {
            return;
        }

        // Only cash-core devices get the begin and close non-fiscal document commands, each
        // carrying the user password; on other devices the text is printed without them.
        boolean cashCore = printer.isCashCore();
        if (cashCore) {
            BeginNonFiscalDocument beginNonFiscalDocument = new BeginNonFiscalDocument();
            beginNonFiscalDocument.setPassword(printer.getUsrPassword());
            printer.executeCommand(beginNonFiscalDocument);
        }

        final FontNumber font = FontNumber.getNormalFont();
        printer.printText(terminalSlipPrintable.getTitle(), font);

        final HashMap<String, String> partOneMap = terminalSlipPrintable.getInfoPartOne();
        printer.printLine(1, 15);
        // Null or empty maps are skipped. Entries print as "key: value" in HashMap iteration
        // order, which need not match insertion order.
        if (partOneMap != null && !partOneMap.isEmpty()) {
            for (Map.Entry<String, String> entry : partOneMap.entrySet()) {
                printer.printText(entry.getKey() + ": " + entry.getValue(), font);
            }
        }

        final HashMap<String, String> partTwoMap = terminalSlipPrintable.getInfoPartTwo();
        if (partTwoMap != null && !partTwoMap.isEmpty()) {
            for (Map.Entry<String, String> entry : partTwoMap.entrySet()) {
                printer.printText(entry.getKey() + ": " + entry.getValue(), font);
            }
        }
        printer.printLine(1, 75);

        // Matches the begin command above. If a print call throws first, the exception propagates
        // before this close command is sent.
        if (cashCore) {
            CloseNonFiscal closeNonFiscal = new CloseNonFiscal();
            closeNonFiscal.setPassword(printer.getUsrPassword());
            printer.executeCommand(closeNonFiscal);
        }
    }
}
