/*
 * Shows the progress of a printer queue rather than of one command. On first attach it subscribes
 * to the command presenter's outside stream. Each onSubscribe replaces the current command and the
 * reported queue length. Start, payout and error handling act on that current command and return
 * early, logging in some cases, while it is null. Progress from onNext is only logged. The success
 * screen appears only when no command is known or the last reported length is at most one. Its
 * callback reports success to the listener with a null command.
 */
package com.solrelor.register.ui.presenters.print;

import com.solrelor.register.R;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.ui.pages.print.ProcessFragment;
import com.solrelor.register.ui.viewimpl.print.PrinterProcessView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.util.AppLogger;

public class ProcessPrintingQueuePresenter extends BaseProcessPrintingPresenter implements PrinterSubscriber {
    /**
     * Set only by onSubscribe; null before the first call and whenever a null command is reported.
     */
    private PrinterCommand currentPrinterCommand = null;
    /**
     * Queue length reported with the current command; onComplete uses it to tell whether this was
     * the last item.
     */
    private int queueLength=0;

    public ProcessPrintingQueuePresenter(PrintingCommandPresenter printingCommandPresenter, ProcessFragment.OnPrinterResultListener onPrinterResultListener) {
        super(printingCommandPresenter, onPrinterResultListener);
    }

    @Override
    public void onFirstViewAttached(PrinterProcessView view) {
        super.onFirstViewAttached(view);

        if (baseView != null) {
            baseView.skipOrCancelButton(R.string.print_error_button_cancel);
        }

        // Subscribing comes last, so an onSubscribe that fires during this call already finds the
        // view and button set up.
        printingCommandPresenter.outsideSubscribe(this);
    }

    @Override
    public void detachView() {
        // clear() leaves the composite able to accept new subscriptions, unlike the dispose() used
        // by the single-command presenter.
        compositeDisposable.clear();
        // Unsubscribing before super.detachView stops the outside stream from reporting to this
        // presenter.
        printingCommandPresenter.outsideUnsubscribe(this);
        printingCommandPresenter.detachView();
        super.detachView();
    }

    public void onStartPrinting() {
        if(currentPrinterCommand == null) {
            AppLogger.error("onStartPrinting currentPrinterCommand == null");
            return;
        }

        if (baseView != null) {
            baseView.changeStatus(currentPrinterCommand.getStartState().getMessageItem());
        }

        // No subscriber is passed, so results reach this presenter only through the outside
        // subscription.
        printingCommandPresenter.sendLocalPrinterCommand(currentPrinterCommand, null);
    }

    @Override
    public void cancelProcess() {
        if (baseView != null) {
            baseView.closeScreen();
        }
    }

    @Override
    public void doPayout(DrawerOperationData drawerOperationData) {
        if(currentPrinterCommand == null) return;

        currentPrinterCommand.setDoPayout(true);
        currentPrinterCommand.setDrawerOperation(drawerOperationData);
    }

    @Override
    public void notDoPayout() {
        if(currentPrinterCommand == null) return;

        currentPrinterCommand.setDoPayout(false);
    }

    @Override
    public void onSubscribe(PrinterCommand currentPrinterCommand, int queueLength) {
        this.currentPrinterCommand = currentPrinterCommand;
        this.queueLength = queueLength;

        AppLogger.log("onSubscribe printerCommand " + this.currentPrinterCommand);

        if(baseView == null) return;
        // A null command with a view attached shows a bare progress bar instead of a command
        // status.
        if(currentPrinterCommand != null) {
            baseView.changeStatus(this.currentPrinterCommand.getStartState().getMessageItem());
        } else {
            baseView.showProgressBar();
        }


    }

    @Override
    public void onNext(PrinterCommand<?> printerCommand, PrintingState printingState) {
        AppLogger.log("onNext " + printingState);
    }

    @Override
    public void onError(PrinterCommand<?> printerCommand, Throwable throwable) {
        AppLogger.log("onComplete onError " + throwable);
        if(currentPrinterCommand == null) {
            AppLogger.error("printerCommand == null");
            return;
        }

        // Reported against the current command rather than the callback's, and always with the
        // success-payment flag false.
        checkThrowable(throwable, currentPrinterCommand, false);
    }

    @Override
    public void onComplete(PrinterCommand<?> printerCommand) {
        if(currentPrinterCommand == null) {
            AppLogger.error("onComplete printerCommand == null");
        }

        if(baseView == null) {
            AppLogger.error("onComplete baseView == null");
            return;
        }

        // Example: an item reported with queueLength 3 completes silently; the success screen
        // waits for an item reported with length 1 or 0, or for a null current command.
        if(currentPrinterCommand == null || queueLength <= 1) {
            baseView.showSuccess(new MessageItem("Успешно", "Очерердь напечатана"),
                    null, () -> {
                        if (onPrinterResultListener != null) {
                            onPrinterResultListener.onSuccessProcess(null, false);
                        }
                    });
        }
    }
}
