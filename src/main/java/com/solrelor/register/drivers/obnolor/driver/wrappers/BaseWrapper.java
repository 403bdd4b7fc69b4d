/*
 * Wraps a fiscal printer driver with the shared steps that concrete operation wrappers build on:
 * preparing the device before an operation, opening and closing a fiscal shift, printing cash
 * drawer insertions and withdrawals, running an optional card terminal settlement before day
 * close, and mapping driver errors to PrinterException. One driver instance sits in a static field
 * that all wrappers share and is created on first use by getPrinter. Each wrapper keeps its own
 * operation parameters, its last fiscal document number, and flags saying whether settlement and
 * the drawer operation completed. Progress messages go to an RxJava Emitter passed into each step,
 * and convertError copies the completion flags onto the exception it returns.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.azur.driver.AzurInputData;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.dao.ShiftUtils;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.data.DrawerOperationUtil;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.enums.OfdData;
import com.solrelor.register.drivers.exceptions.BreakPaperException;
import com.solrelor.register.drivers.exceptions.NeedCloseSessionAmountException;
import com.solrelor.register.drivers.exceptions.PrinterException;
import com.solrelor.register.drivers.obnolor.ObnolorConstants;
import com.solrelor.register.drivers.obnolor.ObnolorOfdStatus;
import com.solrelor.register.drivers.obnolor.ObnolorUtil;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.solrelor.register.ui.presenters.payment.AzurSettlementPresenter;
import com.solrelor.register.ui.viewimpl.AzurSettlementView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;
import com.obnolor.fiscalprinter.DeviceException;
import com.obnolor.fiscalprinter.FontNumber;
import com.obnolor.fiscalprinter.command.BeginNonFiscalDocument;
import com.obnolor.fiscalprinter.command.CloseNonFiscal;
import com.obnolor.fiscalprinter.command.FSStatusInfo;
import com.obnolor.fiscalprinter.command.LongPrinterStatus;
import com.obnolor.fiscalprinter.command.PrinterMode;
import com.obnolor.jpos.fiscalprinter.JposExceptionHandler;

import io.reactivex.Emitter;
import io.reactivex.Flowable;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import jpos.FiscalPrinter;
import jpos.JposException;

/**
 * OpData is the operation parameter type; its doSettlement, doPayOut, doAutoPayout and drawer
 * operation values decide which branches the shift closing path takes.
 */
public abstract class BaseWrapper<OpData extends OperationParams> {

    protected static final String MARKING_TAG_PRINTABLE_SYMBOL = "[M]";

    /**
     * Static, so every wrapper and subclass shares one driver; checkStatus reads this field
     * directly rather than through getPrinter, so it relies on getPrinter having run at least once
     * before.
     */
    private static ObnolorDriver printer;
    private final OpData operationData;
    /**
     * One permit shared by all wrappers; closeShift uses it both to let only one settlement run at
     * a time and to block until the settlement callback hands the permit back.
     */
    private static final Semaphore SEMAPHORE_WAIT_SETTLEMENT = new Semaphore(1, false);
    /**
     * Captured in prepare before the operation starts and refreshed after a shift is opened or
     * closed, so package code can compare it with later document numbers.
     */
    private int lastFDNumber;
    /**
     * Copied into every PrinterException by convertError; it is also set true when no settlement
     * was requested, so it only reads false after a failed settlement.
     */
    private boolean isSettlementFinished = false;
    private boolean isDrawerOperationFinished = false;
    protected final TaxationHelper taxationHelper;

    protected BaseWrapper(OpData operationData) {
        this.operationData = operationData;
        AppLogger.log("operationData = " + operationData);
        this.taxationHelper = new RussianTaxationHelper();
    }

    public OpData getOperationData() {
        return operationData;
    }

    boolean isOnlyElectronicDocument() {
        return getOperationData().isOnlyElectronicDocument();
    }

    boolean isRepeatOperation() {
        return operationData.isRepeatOperation();
    }

    /**
     * Created on the first call and reused afterwards by every wrapper, since the field is static.
     */
    protected ObnolorDriver getPrinter(){
        if (printer == null){
            printer = new ObnolorDriver(new FiscalPrinter());
        }
        return printer;
    }

    int getLastFDNumber() {
        return lastFDNumber;
    }

    protected String getString(int id){
        return Util.getString(id);
    }

    /**
     * Get response on operation execution status
     */
    public Flowable<String> getObservable() {
        // A subclass must override this to do any work; the default Flowable fails at once with a
        // RuntimeException naming the concrete class.
        return Flowable.error(new RuntimeException(String.format("getObservable() not implemented%s",
                this.getClass().getCanonicalName()))) ;
    }

    /**
     * Submode 1 or 2 of the long status is reported as a paper error, thrown as a JposException
     * built from a DeviceException with code 107.
     */
    void checkBreakPaper(ObnolorDriver printer) throws JposException {
        AppLogger.log("checkBreakPaper");
        LongPrinterStatus longPrinterStatus = printer.readLongPrinterStatus();
        if (longPrinterStatus.getSubmode() == 1 || longPrinterStatus.getSubmode() == 2){
            DeviceException deviceException = new DeviceException(107,
                    Util.getString(R.string.print_error_absent_paper));
            throw JposExceptionHandler.getJposException(deviceException);
        }
    }

    /**
     * Order matters: the last document number is read first so it reflects the state before this
     * operation, paper is checked before anything prints, an open fiscal storage document (any doc
     * type other than 0) is cancelled, and only then is the printer reset.
     */
    protected void prepare(ObnolorDriver printer) throws JposException {
        AppLogger.log("________________prepare");
        lastFDNumber = printer._getLastDocumentFiscalDocNumber();
        // перед началом операции проверяем состояние устройства
        checkBreakPaper(printer);
        // проверяем незакрытый чек
        FSStatusInfo fsStatus = printer.fsReadStatus();
        AppLogger.log("fsStatus.getDocType().getValue() = " + fsStatus.getDocType().getValue());
        if (fsStatus.getDocType().getValue() != 0){
            printer.fsCancelDocument();
        }
        printer.resetPrinter();
    }

    /////////////// day closing /////////////////////////////////////////////////////////////////////////////////////////

    void closeShift(ObnolorDriver printer, Emitter<String> emitter) throws Exception {
        // dayTotalCash is only logged; the payout decision below uses totalCash alone.
        double totalCash = printer.getPayTotalCash();
        double dayTotalCash = printer.getDayPayTotalCash();
        AppLogger.log("totalCash = " + totalCash + "dayTotalCash = " + dayTotalCash);
        // Auto payout is checked first and wins over doPayOut; it only changes the flag written to
        // the device table before the Z report.
        if (getOperationData().doAutoPayout()){
            // closing with auto payout
            closeShift(printer, emitter, true);
        }else if (!getOperationData().doPayOut()) {
            closeShift(printer, emitter, false);
        }else {
            DrawerOperationData drawerOperation = getOperationData().getDrawerOperation();
            // With payout requested but no drawer operation given, a drawer holding cash stops the
            // close, e.g. totalCash 150.0 throws NeedCloseSessionAmountException carrying 150.0,
            // while 0 or less closes the shift directly.
            if (drawerOperation == null){
                boolean isDrawerEmpty = totalCash <= 0;
                if (!isDrawerEmpty){
                    throw new NeedCloseSessionAmountException(BigDecimal.valueOf(totalCash));
                }else {
                    closeShift(printer, emitter, false);
                }
            } else {
                // payout cash from drawer
                printDrawerOperation(printer, emitter, drawerOperation);
                closeShift(printer, emitter, false);
            }
        }
    }

    /**
     * Before the fiscal day close, optionally runs a terminal settlement, then writes the auto
     * payout flag, closes the day with a Z report and refreshes the stored shift and OFD state.
     */
    private void closeShift(final ObnolorDriver printer, final Emitter<String> emitter, final boolean isAutoPayoutNeed) throws Exception {
        if (getOperationData().doSettlement()){
            // WAIT SETTLEMENT
            SEMAPHORE_WAIT_SETTLEMENT.acquire();
            try {
                emitter.onNext(getString(R.string.print_azur_start_settlement));
                Thread.sleep(TimeUnit.SECONDS.toMillis(3));
                final AzurSettlementPresenter settlementPresenter = new AzurSettlementPresenter();
                AzurSettlementView settlementView = new AzurSettlementView() {
                    @Override
                    public void settlementSuccess(AzurInputData azurInputData) {
                        // The settlement slip is printed inside the callback; its errors are only
                        // logged so the day close still goes ahead, and the finally block releases
                        // the permit the second acquire is waiting on even when printing fails.
                        isSettlementFinished = true;
                        settlementPresenter.detachView();
                        emitter.onNext(getString( R.string.print_azur_settlement_success));
                        try {
                            printSettlementCheck(printer, azurInputData);
                        } catch (Exception e) {
                            AppLogger.error("printSettlementCheck ex = " + e);
                        }finally {
                            SEMAPHORE_WAIT_SETTLEMENT.release();
                        }
                    }

                    @Override
                    public void settlementError() {
                        // A failed settlement does not stop the shift close; it only leaves the
                        // flag false for convertError and wakes the waiting thread.
                        isSettlementFinished = false;
                        settlementPresenter.detachView();
                        emitter.onNext(getString( R.string.print_azur_settlement_fail));
                        SEMAPHORE_WAIT_SETTLEMENT.release();
                    }
                };
                settlementPresenter.onFirstViewAttach(settlementView);
                settlementPresenter.settlement(false);
            }catch (Throwable e){
                SEMAPHORE_WAIT_SETTLEMENT.release();
                throw e;
            }

            // Blocks until a callback releases the permit, then waits for the slip to finish
            // printing before the permit is given back.
            SEMAPHORE_WAIT_SETTLEMENT.acquire();
            try {
                printer.waitForPrinting();
            }catch (Throwable e){
                SEMAPHORE_WAIT_SETTLEMENT.release();
                throw e;
            }
            SEMAPHORE_WAIT_SETTLEMENT.release();
        }else {
            isSettlementFinished = true;
        }

        emitter.onNext(Util.getString(R.string.print_atol_state_close_session));
        printer.resetPrinter();
        // WRITE TABLE 01-01.02 autopayout
        String isAutoPayoutNeedString = isAutoPayoutNeed ? "1" : "0";
        // A failure to write the auto payout flag is only logged, so the Z report still runs.
        try {
            printer.writeTable(1, 1, 2, isAutoPayoutNeedString);
        }catch (Exception e){
            AppLogger.log("writeTable 01-01-02 ex = " + e);
        }
        // CLOSING DAY
        printer.fsStartDayClose();
        // Record cashier name
        printer.writeCashierName(PrinterUtil.getCashierName());
        printer._writeCashierInnIfNotEmpty(PrinterUtil.getCashierInn());
        printer.setElectronic(isOnlyElectronicDocument());
        printer.printZReport();
        // Refreshes the stored shift number, open state, cash total and OFD data after the day is
        // closed.
        checkStatus();
    }

    /**
     * Prints the settlement result as a non-fiscal slip; nothing is printed when only an
     * electronic document is wanted.
     */
    private void printSettlementCheck(ObnolorDriver printer, AzurInputData data) throws Exception{
        if (isOnlyElectronicDocument()) return;
        boolean isFontType2 = printer.isCashCore();
        // On devices where isCashCore is true the text is framed by begin and close non-fiscal
        // document commands sent with the user password.
        if(isFontType2){
            BeginNonFiscalDocument command = new BeginNonFiscalDocument();
            command.setPassword(printer.getUsrPassword());
            printer.executeCommand(command);
        }
        FontNumber fontNumber = FontNumber.getNormalFont();
        printer.printText(Util.getString(R.string.print_azur_settlement_title).toUpperCase(), fontNumber);
        HashMap<String, String> map = PrinterUtil.generateSettlementCheck(data);
        printer.printLine(1, 15);
        if(map != null && !map.isEmpty()){
            // Entries come from a HashMap, so lines print in its iteration order, not in any fixed
            // order; a null or empty map prints only the title and the two separator lines.
            for(Map.Entry<String, String> entry : map.entrySet()){
                printer.printText(entry.getKey() + ": " + entry.getValue(), fontNumber);
            }
        }
        printer.printLine(1, 75);
        if(isFontType2){
            CloseNonFiscal command = new CloseNonFiscal();
            command.setPassword(printer.getUsrPassword());
            printer.executeCommand(command);
        }
    }

    /////////////// start session //////////////////////////////////////////////////////////////////////////////

    protected void prepareSession(ObnolorDriver printer, Emitter<String> emitter) throws Exception {
        LongPrinterStatus printerStatus = printer.readLongPrinterStatus();
        PrinterMode printerMode = printerStatus.getPrinterMode();
        AppLogger.log("printerMode.isDayEndRequired()  = " + printerMode.isDayEndRequired());

        if (printerMode.isDayEndRequired()){
            closeShift(printer, emitter);
            lastFDNumber = printer._getLastDocumentFiscalDocNumber();
            checkStatus();
        }
        // повторно читаем статус после возможного закрытия смены
        printerStatus = printer.readLongPrinterStatus();
        printerMode = printerStatus.getPrinterMode();
        AppLogger.log("printerMode.isDayOpened()  = " + printerMode.isDayOpened());
        AppLogger.log("printerMode.isDayClosed()  = " + printerMode.isDayClosed());
        if (!printerMode.isDayOpened()){
            emitter.onNext(Util.getString(R.string.print_atol_state_open_session));
            printer.resetPrinter();
            printer.setElectronic(isOnlyElectronicDocument());
            printer.writeCashierName(PrinterUtil.getCashierName());
            // Opening follows a fixed order: reset, electronic flag, cashier name, start of day
            // open, cashier INN, then the actual open; afterwards the document number, taxation,
            // stored status and printing are all brought up to date.
            printer.fsStartDayOpen();
            printer._writeCashierInnIfNotEmpty(PrinterUtil.getCashierInn());
            printer.openFiscalDay();
            lastFDNumber = printer._getLastDocumentFiscalDocNumber();
            updateTaxation(true);
            checkStatus();
            printer.waitForPrinting();
            PrinterUtil.doBreak();
        }
    }

    /**
     * Saves the current shift number, whether it is open and the pay total cash through
     * ShiftUtils, then stores the OFD status and the OFD settings in preferences.
     */
    protected void checkStatus() throws JposException {
        LongPrinterStatus printerStatus = printer.readLongPrinterStatus();
        int currentShiftNumber = printerStatus.getCurrentShiftNumber();
        boolean isShiftOpened = printerStatus.getPrinterMode().isDayOpened();
        AppLogger.log("printerStatus.getPrinterMode().isDayOpened() = " + printerStatus.getPrinterMode().isDayOpened());
        AppLogger.log("printerStatus.getPrinterMode().isDayClosed() = " + printerStatus.getPrinterMode().isDayClosed());

        AppLogger.log("isShiftOpened = " + isShiftOpened);
        ShiftUtils.update(currentShiftNumber, isShiftOpened, printer.getPayTotalCash());
        // Подсчитаем неотосланные документы
        printer.fsReadCommStatus().getUnsentDocumentsCount();
        // update OFD status
        ObnolorOfdStatus.getOfdStatus(printer).saveToPreference();
        // Now get info about ofd settings
        printer.readOfdSettings().saveToPreference();
    }

    /**
     * The code pairs below are matched exactly on both the error code and the extended code;
     * convertError decides which converted exception each pair produces.
     */
    private static boolean isLowEnergyJposException(JposException ex){
        return ex.getErrorCode() == 114 && ex.getErrorCodeExtended() == 419;
    }

    private static boolean isSocketJposException(JposException ex){
        return ex.getErrorCode() == 112 && ex.getErrorCodeExtended() == 0;
    }

    private static boolean isFailedConnectJposException(JposException ex){
        return ex.getErrorCode() == 111 && ex.getErrorCodeExtended() == 0;
    }

    private JposException createLowEnergyException(){
        DeviceException res = new DeviceException(119,
                Util.getString(R.string.print_error_low_energy));
        return JposExceptionHandler.getJposException(res);
    }

    private static boolean isBreakPaperJposException(JposException ex){
        return ex.getErrorCode() == 114 && ex.getErrorCodeExtended() == 203;
    }

    /**
     * Checks run in order: paper break first, then the low energy pair, which is replaced by a new
     * exception with code 119, then 112/0 or 111/0, which become a wrapped IOException keeping the
     * message, e.g. 112 with extended 0 becomes PrinterException(IOException). An incoming
     * PrinterException is reused, but in every case the two completion flags are overwritten with
     * this wrapper's values.
     */
    protected PrinterException convertError(Throwable throwable){
        AppLogger.error("convertError = " + throwable);
        AppLogger.error("convertError throwable = " + Arrays.toString(throwable.getStackTrace()));

        PrinterException result;
        if (throwable instanceof JposException){
            JposException ex = (JposException) throwable;
            AppLogger.error("ex = " + ex.getErrorCode() + ":" + ex.getErrorCodeExtended());

            if (isBreakPaperJposException(ex)) {
                result = new BreakPaperException();
            }else if (isLowEnergyJposException(ex)){
                result = new PrinterException(createLowEnergyException());
            }else if (isSocketJposException(ex) || isFailedConnectJposException(ex)){
                result = new PrinterException(new IOException(ex.getMessage()));
            }else {
                result = new PrinterException(ex);
            }
        }else if (throwable instanceof PrinterException){
            result = ((PrinterException) throwable);
        }else {
            result = new PrinterException(throwable);
        }
        result.setDrawerOperationFinished(isDrawerOperationFinished);
        result.setSettlementFinished(isSettlementFinished);
        return result;
    }

    /**
     * Prints a fiscal cash insertion or withdrawal receipt; the emitter may be null, in which case
     * progress messages are skipped.
     */
    protected void printDrawerOperation(ObnolorDriver printer, Emitter<String> emitter, DrawerOperationData drawerOperation) throws Exception {
        AppLogger.log("printDrawerOperation");
        if (emitter != null){
            emitter.onNext(getString(R.string.print_atol_state_print_check));
        }
        // Insertion sets receipt type 1 and withdrawal type 2; any other type leaves the receipt
        // type as it was before.
        switch (drawerOperation.getOperationType()){
            case INSERTION:
                printer.setFiscalReceiptType(1);
                break;
            case WITHDRAWAL:
                printer.setFiscalReceiptType(2);
                break;
        }
        printer.beginFiscalReceipt(false);
        // Always printed on paper, whatever isOnlyElectronicDocument says.
        printer.setElectronic(false);
        printer.writeCashierName(PrinterUtil.getCashierName());
        printer._writeCashierInnIfNotEmpty(PrinterUtil.getCashierInn());
        double amount = drawerOperation.getAmount();

        // The double amount goes through the current currency formatter to a BigDecimal and then
        // to the long value the driver expects; the same value is used for the cash line and the
        // total.
        long recCash = ObnolorUtil.convertBigDecimalToLong(CurrencyFormatter.createWithCurrent().convertDoubleToBigDecimal(amount));
        printer.printRecCash(recCash);
        // check paper
        checkBreakPaper(printer);

        FontNumber fontNumber = FontNumber.getNormalFont();
        printer.printText(drawerOperation.getRecipientHint() + ": " + drawerOperation.getRecipient(), fontNumber);
        String operationReason = drawerOperation.getPrintableOperationReason();
        printer.printText(Util.getString(R.string.drawer_operation_reason_input_hint) + ": " + operationReason, fontNumber);
        checkBreakPaper(printer);
        printer.printRecTotal(recCash, recCash, operationReason);
        if (emitter != null){
            emitter.onNext(getString(R.string.print_atol_state_close_check));
        }
        // A failure to close the receipt leaves the flag false so convertError reports the drawer
        // operation as not done.
        try {
            printer.endFiscalReceipt(false);
        } catch (JposException e) {
            isDrawerOperationFinished = false;
            throw e;
        }
        // A paper error here throws before the operation is saved or flagged as finished, even
        // though the receipt was already closed.
        checkBreakPaper(printer);
        DrawerOperationUtil.saveOperation(drawerOperation);
        isDrawerOperationFinished = true;
        printer.waitForPrinting();
    }

    void printOfdData(ObnolorDriver printer) throws JposException {
        // The OFD is found by the host in the device settings; an unknown host prints nothing, and
        // the address line is printed only when the OFD has a non-empty checking address.
        OfdData ofdData = OfdData.getByAddress(printer.readOfdSettings().getHost());
        if (ofdData != null) {
            printer.printText(String.format("%s %s",
                    ObnolorConstants.INSTANCE.getOFD_NAME(), ofdData.getName()));
            if (!TextUtils.isEmpty(ofdData.getCheckingAddress())) {
                printer.printText(String.format("%s %s",
                        ObnolorConstants.INSTANCE.getOFD_ADDRESS(), ofdData.getCheckingAddress()));
            }
        }
    }

    /**
     * Passes the printer's current taxation to the helper with true as the second argument, and
     * tells it whether the call comes from a day open; it goes through getPrinter, so the driver
     * is created if needed.
     */
    public void updateTaxation(final boolean isDayOpenCommand) throws Exception {
        taxationHelper.updateTaxationSumm(getPrinter().getTaxation(), true, isDayOpenCommand);
    }

    TaxationHelper getTaxationHelper() {
        return taxationHelper;
    }
}
