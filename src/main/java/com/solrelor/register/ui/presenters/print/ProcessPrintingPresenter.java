/*
 * Runs one printer command on a print screen. On first view attach it either reports an error
 * passed in at construction or sends the command to the local printer with itself as the
 * subscriber. The printer callbacks turn each printing state into a status message, and route
 * failures or completion to the error handling and success screen of the base class. The
 * showSuccessPaymentScreen flag is read only from receipt commands. It chooses the skip or cancel
 * button label and is passed along every result path. Payout choices change the command object
 * this presenter holds.
 */
package com.solrelor.register.ui.presenters.print;

import com.solrelor.register.R;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandReceipt;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.service.DisposablePrinterSubscriber;
import com.solrelor.register.ui.pages.print.ProcessFragment;
import com.solrelor.register.ui.viewimpl.print.PrinterProcessView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.util.AppLogger;

public class ProcessPrintingPresenter extends BaseProcessPrintingPresenter implements DisposablePrinterSubscriber {
    private final PrinterCommand printerCommand;
    /**
     * Stays false for any command that is not a PrinterCommandReceipt.
     */
    private boolean showSuccessPaymentScreen = false;
    /**
     * Error supplied by the caller; when non-null, onFirstViewAttached reports it instead of
     * printing.
     */
    private final Throwable throwable;
    /**
     * Only a flag: dispose() cancels nothing itself, and the value is exposed through
     * isDisposed().
     */
    private boolean isDisposed = false;

    public ProcessPrintingPresenter(PrintingCommandPresenter printingCommandPresenter,
                                    PrinterCommand printerCommand,
                                    Throwable throwable,
                                    ProcessFragment.OnPrinterResultListener onPrinterResultListener) {
        super(printingCommandPresenter, onPrinterResultListener);
        this.printerCommand = printerCommand;
        this.throwable = throwable;

        AppLogger.log("printerCommand = " + printerCommand);
        AppLogger.log("throwable = " + throwable);

        if (printerCommand instanceof PrinterCommandReceipt) {
            this.showSuccessPaymentScreen = ((PrinterCommandReceipt) printerCommand).isShowSuccessPaymentScreen();
        }
    }

    @Override
    public void onFirstViewAttached(PrinterProcessView view) {
        // baseView must be set before the button label and status updates below can reach the
        // screen.
        super.attachView(view);

        if (baseView != null) {
            // Receipts that request the success-payment screen offer "skip"; every other command
            // offers "cancel".
            baseView.skipOrCancelButton(showSuccessPaymentScreen ? R.string.print_error_button_skip : R.string.print_error_button_cancel);
        }

        // A throwable from the constructor means the command is never sent, and the error takes
        // the same path as a printer failure.
        if (throwable != null) {
            onError(printerCommand, throwable);
        } else {
            onStartPrinting();
        }
    }

    public void cancelProcess() {
        // Receipts hand the outcome to the listener together with the flag; non-receipt commands
        // just close the screen.
        if (printerCommand instanceof PrinterCommandReceipt) {
            if (onPrinterResultListener != null) {
                onPrinterResultListener.onCancelProcess(printerCommand, showSuccessPaymentScreen);
            }
        } else {
            if (baseView != null) {
                baseView.closeScreen();
            }
        }
    }

    @Override
    public void doPayout(DrawerOperationData drawerOperationData) {
        this.printerCommand.setDoPayout(true);
        this.printerCommand.setDrawerOperation(drawerOperationData);
    }

    @Override
    public void notDoPayout() {
        this.printerCommand.setDoPayout(false);
    }

    @Override
    public void onStartPrinting() {
        if (baseView != null) {
            baseView.changeStatus(printerCommand.getStartState().getMessageItem());
        }

        // Passing this as the subscriber routes the printer's progress, error and completion to
        // the callbacks below.
        printingCommandPresenter.sendLocalPrinterCommand(printerCommand, this);
    }

    @Override
    public void detachView() {
        super.detachView();
        printingCommandPresenter.detachView();
        // dispose(), not clear(): a disposed CompositeDisposable immediately disposes anything
        // added later, so this presenter is not reusable after detach.
        compositeDisposable.dispose();
        dispose();
    }

    @Override
    public void onSubscribe(PrinterCommand printerCommand, int printerQueueLength) {
        AppLogger.log("onSubscribe printerCommand = " + printerCommand);
        //Ничего не делаем
    }

    @Override
    public void onNext(PrinterCommand<?> printerCommand, PrintingState printingState) {
        AppLogger.log("onNext " + printingState);
        if (baseView != null) {
            // Each state becomes a title/message pair on the status view; updates with no view
            // attached are dropped.
            baseView.changeStatus(new MessageItem(printingState.getTitle(), printingState.getMessage()));
        }
    }

    @Override
    public void onError(PrinterCommand<?> printerCommand, Throwable throwable) {
        AppLogger.log("ProcessPrintingPresenter onError " + throwable);
        // The flag passed here is the one read at construction, not anything taken from the
        // callback's command.
        checkThrowable(throwable, printerCommand, showSuccessPaymentScreen);
    }

    @Override
    public void onComplete(PrinterCommand<?> printerCommand) {
        AppLogger.log("ProcessPrintingPresenter onComplete ");
        showSuccess(printerCommand.getSuccessState().getMessageItem(), printerCommand, showSuccessPaymentScreen);
    }

    @Override
    public void dispose() {
        isDisposed = true;
    }

    @Override
    public boolean isDisposed() {
        return isDisposed;
    }

}
