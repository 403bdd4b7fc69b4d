/*
 * Turns the outcome of a printer command into what the user sees next: error dialogs, a taxation
 * choice followed by a retry, or a success screen. Failures enter through checkThrowable. A
 * missing taxation, thrown directly or wrapped in a PrinterException, leads to
 * showSelectTaxationDialog, then taxationLoaded, then retryPrint. retryPrint writes the chosen
 * taxation into the receipt document and restarts printing through the subclass's onStartPrinting.
 * Other failures go to checkOtherError, which builds a MessageItem and adjusts the command's
 * repeat flags. The shared baseView can be null once the view is detached, so each step that
 * touches it checks it first.
 */
package com.solrelor.register.ui.presenters.print;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.commands.PrinterCommandReceipt;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.exceptions.AlreadyExistsException;
import com.solrelor.register.drivers.exceptions.BreakPaperException;
import com.solrelor.register.drivers.exceptions.NeedCloseSessionAmountException;
import com.solrelor.register.drivers.exceptions.PrinterException;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.exceptions.TaxationUnselectedException;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.pages.print.ProcessFragment;
import com.solrelor.register.ui.viewimpl.print.PrinterProcessView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseProcessPrintingPresenter extends BasePresenter<PrinterProcessView> {

    /**
     * Localized words read once when the class loads; checkSocketClosed treats a message
     * containing both of them as a closed-socket error.
     */
    private static final String CLOSED = Util.getString(R.string.common_closed);

    private static final String SOCKET = Util.getString(R.string.common_socket);

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Supplies the cached taxation list, loads it from the register when the cache is empty, and
     * turns taxations into display names for the dialog.
     */
    private final TaxationHelper taxationHelper = new RussianTaxationHelper();

    /**
     * Told about a successful print; it may be null, so every use checks it.
     */
    protected ProcessFragment.OnPrinterResultListener onPrinterResultListener;

    /**
     * Receives the same view attach and detach calls as this presenter.
     */
    protected final PrintingCommandPresenter printingCommandPresenter;

    protected BaseProcessPrintingPresenter(PrintingCommandPresenter printingCommandPresenter,
                                           ProcessFragment.OnPrinterResultListener onPrinterResultListener) {
        this.onPrinterResultListener = onPrinterResultListener;
        this.printingCommandPresenter = printingCommandPresenter;
    }

    /**
     * Only forwards the first attach to the command presenter.
     */
    public void onFirstViewAttached(PrinterProcessView view) {
        printingCommandPresenter.onFirstAttached(view);
    }

    @Override
    public void detachView() {
        printingCommandPresenter.detachView();
        super.detachView();
    }

    public abstract void onStartPrinting();

    public abstract void cancelProcess();

    /**
     * Hiding the printing screen detaches the view, so later callbacks find no view and skip their
     * UI work.
     */
    public void onHidePrinting() {
        detachView();
    }

    public abstract void doPayout(DrawerOperationData drawerOperationData);

    public abstract void notDoPayout();

    /**
     * Replaces a message that contains both the SOCKET and CLOSED strings with a single readable
     * connection error. Null or empty messages, and any other text, come back unchanged.
     */
    protected String checkSocketClosed(String message) {
        if (Util.isNotNullAndNotEmpty(message)) {
            if (message.contains(SOCKET) && message.contains(CLOSED)) {
                return Util.getString(R.string.error_printer_socket_close);
            }
        }
        return message;
    }

    /**
     * Entry point for a failed command. doPrint is passed on unchanged to checkOtherError; the
     * taxation branches ignore it.
     */
    protected void checkThrowable(Throwable throwable, PrinterCommand printerCommand, boolean doPrint) {

        if (baseView == null) {
            AppLogger.log("checkThrowable baseView == null" + throwable);
            return;
        }

        AppLogger.log("checkError throwable = " + throwable);

        // The register asks for a cash payout before the session can close; the dialog is given
        // the largest allowed amount.
        if (throwable instanceof NeedCloseSessionAmountException) {
            baseView.showAutoPayoutDialog(((NeedCloseSessionAmountException) throwable).getMaxAmount());
        } else if (throwable instanceof TaxationUnselectedException) {
            AppLogger.log("checkError throwable instanceof TaxationUnselectedException");
            showSelectTaxationDialog(printerCommand);
        } else if (throwable instanceof PrinterException) {
            PrinterException printerException = (PrinterException) throwable;
            // The printer layer can wrap a missing taxation in a PrinterException, so the wrapped
            // cause is checked too, and both cases lead to the same dialog.
            if (printerException.getActualThrowable() instanceof TaxationUnselectedException) {
                AppLogger.log("checkError ActualThrowable instanceof TaxationUnselectedException");
                showSelectTaxationDialog(printerCommand);
            } else {
                checkOtherError(throwable, printerCommand, doPrint);
            }
        } else {
            checkOtherError(throwable, printerCommand, doPrint);
        }
    }

    /**
     * Uses the cached taxation list when it has entries. Otherwise it loads the list from the
     * register and waits at most 2 seconds. A timeout or a load error shows taxationUnknownError
     * instead of the dialog.
     */
    private void showSelectTaxationDialog(PrinterCommand printerCommand) {
        List<Taxation> taxationList = taxationHelper.getTaxationList();

        if (taxationList.isEmpty()) {
            compositeDisposable.add(
                    taxationHelper.getRegisterTaxationWithUpdates()
                            .timeout(2, TimeUnit.SECONDS)
                            .subscribe(taxationList1 -> taxationLoaded(printerCommand, taxationList1),
                                    throwable -> {
                                        AppLogger.error("" + throwable);
                                        if (baseView != null) {
                                            baseView.taxationUnknownError();
                                        }
                                    }));
        } else {
            taxationLoaded(printerCommand, taxationList);
        }
    }

    private void taxationLoaded(PrinterCommand printerCommand, List<Taxation> taxationList) {
        // With exactly one taxation there is nothing to choose, so its code is used and the print
        // is retried at once with no dialog.
        if (taxationList.size() == 1) {
            retryPrint(printerCommand, taxationList.get(0).getCode());
        } else {
            // Several taxations need a user choice, and that needs a view; without one the retry
            // is dropped.
            if (baseView == null) return;

            baseView.showSelectTaxationDialog(new DialogSelectTaxation.TaxationDialogListener() {
                @Override
                public void onTaxationSelected(int position) {
                    retryPrint(printerCommand, position);
                }

                @Override
                public void onCancelClick() {
                    if (baseView != null) {
                        baseView.taxationUnselected();
                    }
                }
            }, taxationHelper.getTaxationNames(taxationList));
        }
    }

    private void retryPrint(PrinterCommand printerCommand, int taxation) {
        // The value is saved as the last tax before any checks, so it is stored even when the
        // command is null or is not a receipt.
        PrinterStorage.getInstance().setLastTax(taxation);
        if (printerCommand == null) return;

        // Only receipt commands carry a document that can take a taxation. For other commands the
        // value is only saved and printing is not restarted.
        if (printerCommand.getOperationData() instanceof ReceiptOperationData) {
            Document document =
                    ((ReceiptOperationData) printerCommand.getOperationData()).getDocument();
            document.setTaxation(taxation);
            // The document is persisted before onStartPrinting so that the restarted process reads
            // the new taxation.
            document.update();
            onStartPrinting();
        }
    }

    /**
     * Builds the error message step by step, and later steps overwrite earlier ones. First comes
     * the command's error state. doPrint turns the state's message into the title and adds a
     * print-check hint. An IOException cause replaces that with the connection-error texts. A
     * paper break with saved fiscal data replaces it again. Example: with doPrint true and an
     * IOException cause, the user sees the connection-error title and message.
     */
    protected void checkOtherError(Throwable throwable, PrinterCommand printerCommand, boolean doPrint) {

        if (baseView == null) {
            AppLogger.log("checkOtherError baseView == null");
            return;
        }

        if (printerCommand == null) {
            AppLogger.log("checkOtherError printerCommand == null");
            return;
        }

        AppLogger.log("checkOtherError throwable == " + throwable);
        AppLogger.log("checkOtherError printerCommand == " + printerCommand);

        PrintingState printingState = printerCommand.getErrorState(throwable);

        String title = checkSocketClosed(printingState.getTitle());
        String message = checkSocketClosed(printingState.getMessage());

        MessageItem messageItem = new MessageItem(title, message);

        if (doPrint) {
            messageItem = new MessageItem(message, Util.getString(R.string.print_check_message));
        }

        // An already-existing operation returns early with its own dialog and skips the repeat
        // flags set below.
        if (throwable instanceof AlreadyExistsException) {
            messageItem = new MessageItem(throwable.getMessage(), "");
            baseView.showAlreadyExistsError(messageItem);
            return;
        }

        if (throwable instanceof PrinterException) {
            PrinterException printerException = (PrinterException) throwable;
            // On a repeat, the drawer payout and the settlement run again only if the printer
            // reports they did not finish, and the command is marked as a repeat.
            printerCommand.setDoPayout(!printerException.isDrawerOperationFinished());
            printerCommand.setDoSettlement(!printerException.isSettlementFinished());
            printerCommand.setRepeatOperation(true);
            Throwable actual = printerException.getActualThrowable();
            if (actual instanceof IOException) {
                messageItem = new MessageItem(
                        R.string.print_error_connection_title,
                        R.string.printer_error_connection_message
                );
            }
        }

        if (throwable instanceof BreakPaperException) {
            BreakPaperException breakPaperException = (BreakPaperException) throwable;
            boolean isFiscalData = breakPaperException.isSavedFiscalData();
            if (isFiscalData) {
                messageItem = new MessageItem(
                        throwable.getMessage(),
                        Util.getString(R.string.print_check_after_braek_paper)
                );
            }
            // isFiscalData tells the view whether the fiscal data survived the paper break.
            baseView.showBreakPaperError(messageItem, isFiscalData);
        } else {
            baseView.showError(messageItem);
        }
    }

    /**
     * When doPrint is set, the listener is told at once and no success screen is shown. Otherwise
     * the success screen is shown, and the listener runs only when the user leaves that screen.
     */
    protected void showSuccess(MessageItem messageItem, PrinterCommand printerCommand, boolean doPrint) {

        if (doPrint) {
            if (onPrinterResultListener != null) {
                onPrinterResultListener.onSuccessProcess(printerCommand, doPrint);
            }
            return;
        }

        // Without a view, the non-print path ends here and the listener is never told.
        if (baseView == null) return;

        boolean showQR = PrinterStorage.getInstance().showQrCodeInSuccessScreen();
        String qrText = null;

        // A QR text is built only for receipt commands, and only when storage says to show the QR
        // code on the success screen; otherwise qrText stays null.
        if (printerCommand instanceof PrinterCommandReceipt && showQR) {
            Document document = ((PrinterCommandReceipt) printerCommand).getDocument();
            qrText = Documents.getQrText(document);
        }

        baseView.showSuccess(messageItem, qrText, () -> {
            if (onPrinterResultListener != null) {
                onPrinterResultListener.onSuccessProcess(printerCommand, doPrint);
            }
        });
    }
}
