/*
 * Drives a fiscal register through the IFiscalCore service for subclasses that override
 * getObservable, whose default here only emits an error. A typical run gets a ready core with
 * getCore and voids any open document with prepare. It then opens or closes the shift with
 * prepareSession or closeSession, prints receipts or drawer operations, and refreshes the app's
 * stored shift data with checkStatus. Each core call takes an ExceptionCallback, and Complete is
 * called after the call; openRec's catch shows that Complete is where a reported MsposException is
 * thrown. Two flags, for settlement and for the drawer operation, are set while closing and
 * printing, and convertError copies them onto every exception it returns.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import android.os.RemoteException;
import android.text.TextUtils;

import com.multisoft.drivers.fiscalcore.IExceptionCallback;
import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.azur.driver.AzurInputData;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.dao.ShiftUtils;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.data.DrawerOperationUtil;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.enums.OfdData;
import com.solrelor.register.drivers.exceptions.BreakPaperException;
import com.solrelor.register.drivers.exceptions.NeedCloseSessionAmountException;
import com.solrelor.register.drivers.exceptions.PrinterException;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.MsposConstants;
import com.solrelor.register.drivers.mspos.MsposException;
import com.solrelor.register.drivers.mspos.MsposFiscalServiceConnection;
import com.solrelor.register.drivers.mspos.enums.Align;
import com.solrelor.register.drivers.mspos.enums.Counter;
import com.solrelor.register.drivers.mspos.enums.CurrentDoc;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.drivers.mspos.enums.PayType;
import com.solrelor.register.drivers.mspos.enums.RecState;
import com.solrelor.register.drivers.mspos.enums.RecType;
import com.solrelor.register.exceptions.TaxationUnselectedException;
import com.solrelor.register.ui.presenters.payment.AzurSettlementPresenter;
import com.solrelor.register.ui.viewimpl.AzurSettlementView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * OpData is the operation's parameter type, read through getOperationData to decide
 * electronic-only output, payout and settlement during a shift close.
 */
public abstract class BaseWrapper<OpData extends OperationParams> {

    /**
     * With a 50 ms interval, this 5000 ms limit allows at most 100 IsReady polls in getCore.
     */
    private static final int READY_TIMEOUT_MILLIS = 5000;
    private static final int READY_LOOP_INTERVAL_MILLIS = 50;

    /**
     * convertError matches these codes in pairs: error code 1 with extended code 6 means taxation
     * is unselected, and error code 5 with extended code 2 means broken paper.
     */
    static final int TAXATION_EXT_ERR_CODE = 6;
    static final int TAXATION_ERR_CODE = 1;
    static final int BREAK_PAPER_EXT_ERR_CODE = 2;
    static final int BREAK_PAPER_ERR_CODE = 5;

    private final OpData operationData;

    /**
     * Starts true and becomes false only when the settlement view reports an error, so an
     * operation with no settlement reports settlement as finished.
     */
    private boolean isSettlementFinished;

    /**
     * Left at the default false until printDrawerOperation saves a drawer operation after its
     * receipt closes.
     */
    private boolean isDrawerOperationFinished;

    private final TaxationHelper taxationHelper;

    protected BaseWrapper(final OpData operationData) {
        this.operationData = operationData;
        this.isSettlementFinished = true;

        taxationHelper = new RussianTaxationHelper();
    }

    public OpData getOperationData() {
        return operationData;
    }

    boolean isOnlyElectronicDocument() {
        return getOperationData().isOnlyElectronicDocument();
    }

    protected String getString(final int resId) {
        return Util.getString(resId);
    }

    public Flowable<String> getObservable() {
        return Flowable.error(new RuntimeException(String.format("getObservable() not implemented%s", getClass().getCanonicalName())));
    }

    protected void checkStatus(final IFiscalCore fiscalCore) throws Exception {
        final ExceptionCallback callback = new ExceptionCallback();
        // Reads the shift number, whether the shift is open (a day state of 1), and the cash
        // counter total, then hands all three to ShiftUtils.update so the app's shift data matches
        // the register.
        final int shiftNumber = fiscalCore.GetDayNumber(callback);
        callback.Complete();
        final boolean isSessionOpen = fiscalCore.GetDayState(callback) == 1;
        callback.Complete();
        // The cash total comes back as a string and is parsed to a double before it is stored.
        final double amount = SysTools.parseDouble(fiscalCore.GetPayTotal(Counter.CASH.getCode(), callback));
        callback.Complete();

        ShiftUtils.update(shiftNumber, isSessionOpen, amount);
    }

    /**
     * Blocks the calling thread and is not for the main thread. The first loop waits with no limit
     * for the service connection; an interrupt ends it with an InterruptedException. The second
     * polls IsReady every 50 ms for up to 5000 ms (100 polls), then throws.
     */
    protected IFiscalCore getCore() throws Exception {
        IFiscalCore fiscalCore = MsposFiscalServiceConnection.GetCore();
        while (fiscalCore == null) {
            try {
                Thread.sleep(READY_LOOP_INTERVAL_MILLIS);

                fiscalCore = MsposFiscalServiceConnection.GetCore();
            } catch (InterruptedException e) {
                throw e;
            }
        }

        int sleepTime = 0;
        while (!fiscalCore.IsReady()) {
            if (sleepTime < READY_TIMEOUT_MILLIS) {
                Thread.sleep(READY_LOOP_INTERVAL_MILLIS);
                sleepTime += READY_LOOP_INTERVAL_MILLIS;
            } else {
                break;
            }
        }

        // IsReady is checked once more after the loop stops, so a core that became ready on the
        // last poll is still returned rather than rejected.
        if (fiscalCore.IsReady()) {
            return fiscalCore;
        } else {
            throw new Exception(Util.getString(R.string.mspos_error_printer_not_ready_check_paper));
        }
    }

    protected OfdSettings getOfdSettings(final IFiscalCore fiscalCore) throws Exception {
        AppLogger.log("getOfdSettings");

        final ExceptionCallback callback = new ExceptionCallback();

        // The four OFD values are read one by one, and each read is completed before the next, so
        // the first failure stops the method.
        final String ofdName = fiscalCore.GetOfdName(callback);
        callback.Complete();

        final String ofdHost = fiscalCore.GetOfdHost(callback);
        callback.Complete();

        final int ofdPort = fiscalCore.GetOfdPort(callback);
        callback.Complete();

        final String inn = fiscalCore.GetOfdTaxId(callback);
        callback.Complete();

        return new OfdSettings.Builder()
                .name(ofdName)
                .host(ofdHost)
                .port(ofdPort + "")
                .inn(inn)
                .build();
    }

    IFiscalCore changeOfdSettings(final IFiscalCore fiscalCore, final OfdSettings settings) throws Exception {
        final ExceptionCallback callback = new ExceptionCallback();

        fiscalCore.SetOfdName(settings.getName(), callback);
        callback.Complete();

        fiscalCore.SetOfdHost(settings.getHost(), callback);
        callback.Complete();

        // The stored port string is turned back into an int, with 0 passed as the fallback value.
        fiscalCore.SetOfdPort(Util.getIntFromString(settings.getPort(), 0), callback);
        callback.Complete();

        fiscalCore.SetOfdTaxId(settings.getInn(), callback);
        callback.Complete();

        // SaveOptions persists the four values just set; getCore then waits again until the
        // service reports ready, and its result replaces the caller's core reference.
        fiscalCore.SaveOptions(callback);
        callback.Complete();

        AppLogger.log("restart service");
        return getCore();
    }

    protected void prepare(final IFiscalCore fiscalCore) throws Exception {
        final ExceptionCallback callback = new ExceptionCallback();

        //Запрашиваем параметры смены.
        final int docType = fiscalCore.FNGetCurrentDocType(callback);
        // A document counts as open when the current FN document type is anything but NoDoc or the
        // receipt state is anything but Closed; either case is voided.
        final int docState = fiscalCore.GetRecState(callback);

        //Если есть документ, нужно его отменить.
        if (docType != CurrentDoc.NoDoc.getCode() || docState != RecState.Closed.getCode()) {
            //Выполняем отмену документа в ККТ и в ФН.
            AppLogger.log("отменяем документ в ККТ и в ФН ");
            fiscalCore.RecVoid(callback);
            callback.Complete();
        }
    }

    protected void prepareSession(final IFiscalCore fiscalCore) throws Exception {
        // An expired shift is closed first, so the check below finds it closed and a fresh shift
        // is opened within this same call.
        if (isSessionExpired(fiscalCore)) {
            closeSession(fiscalCore);
        }

        //Если смена закрыта, то нужно ее открыть и установить систему НО.
        if (isSessionClosed(fiscalCore)) {
            final ExceptionCallback callback = new ExceptionCallback();

            //Записываем выбранную систему НО в ККТ
            updateTaxation(fiscalCore, callback, true);

            //Кассир
            fiscalCore.SetUserName(PrinterUtil.getCashierName(), callback);
            callback.Complete();

            //ИНН кассира
            if (!TextUtils.isEmpty(PrinterUtil.getCashierInn12().trim())) {
                fiscalCore.SetCashierTaxId(PrinterUtil.getCashierInn12(), callback);
            } else {
                fiscalCore.SetCashierTaxId("", callback);
            }
            callback.Complete();

            // Для только электронных документов вывод на печать выключен
            fiscalCore.ForcePrintForm(!isOnlyElectronicDocument(), callback);
            callback.Complete();

            fiscalCore.OpenDay(AccountStorage.getStaffName(), callback);
            callback.Complete();

            // After OpenDay the stored shift data is refreshed, so the app sees the new shift
            // number and the open state.
            checkStatus(fiscalCore);

            PrinterUtil.doBreak();
        }
    }

    protected void updateTaxation(final IFiscalCore fiscalCore, final IExceptionCallback callback, final boolean writeToPrinter) throws RemoteException, TaxationUnselectedException {
        // The taxation value read from the core goes to the helper, along with true and the
        // caller's writeToPrinter flag.
        taxationHelper.updateTaxationSumm(fiscalCore.GetTaxation(callback), true, writeToPrinter);
    }

    /**
     * Decides how the payout is handled before a close. With auto payout, the register pays out on
     * its own. Without a requested payout, the shift closes as is. With a payout but no drawer
     * operation given, the cash balance decides the outcome. With a drawer operation, its receipt
     * is printed first.
     */
    void closeSession(final IFiscalCore fiscalCore) throws Exception {
        if (getOperationData().doAutoPayout()) {
            closeSession(fiscalCore, true);
        } else {
            if (!getOperationData().doPayOut()) {
                closeSession(fiscalCore, false);
            } else if (getOperationData().getDrawerOperation() == null) {
                final ExceptionCallback callback = new ExceptionCallback();
                final String payTotal = fiscalCore.GetPayTotal(Counter.CASH.getCode(), callback);
                AppLogger.log("GetPayTotal = " + payTotal);
                callback.Complete();

                final String dayPayTotal = fiscalCore.GetDayPayTotal(Counter.CASH.getCode(), callback);
                AppLogger.log("GetDayPayTotal = " + dayPayTotal);

                final double balance = SysTools.parseDouble(payTotal);

                // A zero or negative cash balance needs no payout, so the shift closes directly.
                // Any positive balance is thrown to the caller so it can supply a drawer
                // operation: a total of "1500.50" gives a balance of 1500.5 in the
                // NeedCloseSessionAmountException.
                if (balance <= 0) {
                    closeSession(fiscalCore, false);
                } else {
                    throw new NeedCloseSessionAmountException(BigDecimal.valueOf(balance));
                }
            } else {
                // No emitter is passed, so the drawer receipt prints without progress messages.
                printDrawerOperation(fiscalCore, null, getOperationData().getDrawerOperation());
                closeSession(fiscalCore, false);
            }
        }
    }

    private void closeSession(final IFiscalCore fiscalCore, final boolean isAutoPayout) throws Exception {
        // A new single-permit semaphore is made for each call. When settlement runs, the first
        // acquire takes the permit and the second acquire below blocks until a settlement callback
        // releases it. Without settlement, the second acquire succeeds at once. The finally block
        // gives the permit back in every case.
        final Semaphore SEMAPHORE_WAIT_SETTLEMENT = new Semaphore(1, false);

        if (getOperationData().doSettlement()) {

            SEMAPHORE_WAIT_SETTLEMENT.acquire();
            // The thread pauses for three seconds after taking the permit and before the
            // settlement presenter is created.
            Thread.sleep(TimeUnit.SECONDS.toMillis(3));

            final AzurSettlementPresenter settlementPresenter = new AzurSettlementPresenter();
            settlementPresenter.onFirstViewAttach(new AzurSettlementView() {
                @Override
                public void settlementSuccess(final AzurInputData inputData) {
                    // On success the flag is set to true, and the settlement receipt is printed
                    // before the permit is released. A print failure is only logged, so the shift
                    // close still goes ahead.
                    isSettlementFinished = true;

                    settlementPresenter.detachView();

                    try {
                        printSettlementCheck(fiscalCore, inputData);
                    } catch (final Exception e) {
                        AppLogger.error("printSettlementCheck ex = " + e);
                    } finally {
                        SEMAPHORE_WAIT_SETTLEMENT.release();
                        AppLogger.error("SEMAPHORE_WAIT_SETTLEMENT.release");
                    }
                }

                @Override
                public void settlementError() {
                    // On error the flag is set to false and the permit is released, so the close
                    // still goes ahead; convertError later reports that settlement did not finish.
                    isSettlementFinished = false;

                    settlementPresenter.detachView();

                    SEMAPHORE_WAIT_SETTLEMENT.release();
                    AppLogger.log("SEMAPHORE_WAIT_SETTLEMENT.release");
                }
            });
            settlementPresenter.settlement(false);
        } else {
            isSettlementFinished = true;
        }

        try {
            // This blocks the closing thread until the settlement callback has run, which keeps
            // the shift close after the settlement receipt.
            SEMAPHORE_WAIT_SETTLEMENT.acquire();

            ExceptionCallback callback = new ExceptionCallback();

            fiscalCore.SetUserName(PrinterUtil.getCashierName(), callback);
            callback.Complete();

            if (!TextUtils.isEmpty(PrinterUtil.getCashierInn12().trim())) {
                fiscalCore.SetCashierTaxId(PrinterUtil.getCashierInn12(), callback);
                AppLogger.log("CASHIER ID FROM PRINTER UTIL: '" + PrinterUtil.getCashierInn12() + "', LENGTH: " + PrinterUtil.getCashierInn12().length());
            } else {
                fiscalCore.SetCashierTaxId("", callback);
                AppLogger.log("CASHIER ID WAS EMPTY");
            }
            callback.Complete();

            // The payout flag decided by the caller tells the register whether to pay out the cash
            // itself when the day closes.
            fiscalCore.SetDayCloseAutoPayOut(isAutoPayout, callback);
            callback.Complete();

            fiscalCore.ForcePrintForm(!isOnlyElectronicDocument(), callback);
            callback.Complete();

            fiscalCore.CloseDay(PrinterUtil.getCashierName(), callback);
            callback.Complete();

            // The shift data is refreshed after CloseDay, so the stored state shows the shift as
            // closed with the new cash total.
            checkStatus(fiscalCore);
        } catch (final Exception e) {
            throw e;
        } finally {
            SEMAPHORE_WAIT_SETTLEMENT.release();
        }
    }

    private void printSettlementCheck(final IFiscalCore fiscalCore, final AzurInputData inputData) throws Exception {
        AppLogger.log("printSettlementCheck");

        // In electronic-only mode nothing is printed, and the settlement data is not even built.
        if (isOnlyElectronicDocument()) { // Для электронных документов нет необходимости выводить на печать
            return;
        }

        final ExceptionCallback callback = new ExceptionCallback();

        // The settlement data goes on a non-fiscal receipt: a centred upper-case title, one
        // left-aligned "key: value" line per entry, a three-line feed, then the close.
        fiscalCore.OpenRec(RecType.UNFISCAL.getCode(), callback);
        callback.Complete();

        fiscalCore.PrintLine(Align.Center.getCode(), Util.getString(R.string.print_azur_settlement_title).toUpperCase(), callback);
        callback.Complete();

        final HashMap<String, String> settlementData = PrinterUtil.generateSettlementCheck(inputData);
        if (settlementData != null && !settlementData.isEmpty()) {
            // Lines come out in HashMap iteration order, which is not the order in which the
            // entries were added. Entries with empty values are logged and skipped, and a null or
            // empty map prints only the title.
            for (final Map.Entry<String, String> entry : settlementData.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    fiscalCore.PrintLine(Align.Left.getCode(), entry.getKey() + ": " + entry.getValue(), callback);
                    callback.Complete();
                } else {
                    AppLogger.error("Settlement value " + entry.getKey() + " is empty");
                }
            }
        }

        fiscalCore.Feed(3, callback);
        callback.Complete();

        fiscalCore.CloseRec(callback);
        callback.Complete();
    }

    /**
     * A day state of 0 means the shift is closed; checkStatus treats 1 as open.
     */
    boolean isSessionClosed(final IFiscalCore fiscalCore) throws Exception {
        final ExceptionCallback callback = new ExceptionCallback();
        return fiscalCore.GetDayState(callback) == 0;
    }

    private boolean isSessionExpired(final IFiscalCore fiscalCore) throws Exception {
        if (isSessionClosed(fiscalCore)) {
            return false;
        }

        final ExceptionCallback callback = new ExceptionCallback();
        // The open time is parsed with a fixed pattern that expects a literal Z and milliseconds,
        // and the shift counts as expired once 24 hours have passed since then. For example, a
        // shift opened at 09:00 is expired at 09:01 the next day.
        final String openDate = fiscalCore.GetDayOpenDateTime(callback);

        final String dateForm = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
        final Date fDateCreated = TimeUtil.convertFromStringByFormat(openDate, dateForm);
        AppLogger.log("openDate = " + openDate + ":" + fDateCreated);

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(fDateCreated);
        calendar.add(Calendar.HOUR_OF_DAY, 24);

        return new Date().after(calendar.getTime());
    }

    /**
     * Opens a receipt of the given type, and if the register reports an expired shift, closes the
     * shift and retries the open once. A second failure propagates.
     */
    void openRec(final IFiscalCore fiscalCore, final RecType type) throws Exception {
        final ExceptionCallback callback = new ExceptionCallback();
        fiscalCore.OpenRec(type.getCode(), callback);

        try {
            callback.Complete();
        } catch (final MsposException mspos) {
            if (mspos.isSessionExpiredEx()) {
                // A pay-in or pay-out receipt may be the payout closeSession prints before the
                // close, so the session is closed without deciding the payout again.
                if (type == RecType.PAY_IN || type == RecType.PAY_OUT) {
                    closeSession(fiscalCore, getOperationData().doAutoPayout());
                } else {
                    // Any other receipt type goes through the payout decision, which may throw
                    // NeedCloseSessionAmountException instead of reopening.
                    closeSession(fiscalCore);
                }

                fiscalCore.OpenRec(type.getCode(), callback);
                callback.Complete();
            } else {
                // Errors other than an expired shift are logged and rethrown without a retry.
                AppLogger.error("openRec", mspos);
                throw mspos;
            }
        }
        callback.Complete();

        // The shift data is refreshed after each successful open, since a retry may have closed
        // the old shift and started a new one.
        checkStatus(fiscalCore);
    }

    protected void printDrawerOperation(final IFiscalCore fiscalCore, final FlowableEmitter<String> emitter, final DrawerOperationData operationData) throws Exception {
        final ExceptionCallback callback = new ExceptionCallback();

        // The emitter is optional: closeSession passes null, so progress messages are sent only
        // when a caller supplies one.
        if (emitter != null) {
            emitter.onNext(getString(R.string.print_atol_state_open_check));
        }

        fiscalCore.SetUserName(PrinterUtil.getCashierName(), callback);
        callback.Complete();

        if (!TextUtils.isEmpty(PrinterUtil.getCashierInn12().trim())) {
            fiscalCore.SetCashierTaxId(PrinterUtil.getCashierInn12(), callback);
            AppLogger.log("CASHIER ID FROM PRINTER UTIL: '" + PrinterUtil.getCashierInn12() + "', LENGTH: " + PrinterUtil.getCashierInn12().length());
        } else {
            fiscalCore.SetCashierTaxId("", callback);
            AppLogger.log("CASHIER ID WAS EMPTY");
        }
        callback.Complete();

        final RecType recType;
        // Only INSERTION maps to a pay-in receipt; every other drawer operation type becomes a
        // pay-out.
        if (operationData.getOperationType().getCode() == DrawerOperationType.INSERTION.getCode()) {
            recType = RecType.PAY_IN;
        } else {
            recType = RecType.PAY_OUT;
        }

        // Printing is forced here even in electronic-only mode, unlike the shift open and close,
        // which turn printing off in that mode.
        fiscalCore.ForcePrintForm(true, callback);
        callback.Complete();

        // Opening through openRec means an expired shift is closed and the receipt reopened before
        // anything is printed.
        openRec(fiscalCore, recType);

        if (recType == RecType.PAY_OUT) {
            // Only pay-outs check the drawer cash for the amount, so a failure here stops the
            // operation before any line is printed.
            fiscalCore.CheckDrawerCash(String.valueOf(operationData.getAmount()), callback);
            callback.Complete();
        }

        // The operation is recorded as one item with a quantity of "1" and the amount as a string,
        // named by the operation reason, with the reason description as its second text.
        fiscalCore.PrintRecItem("1", String.valueOf(operationData.getAmount()), operationData.getOperationReason().getName(), operationData.getReasonDescription(), callback);
        callback.Complete();

        fiscalCore.PrintRecTotal(callback);
        callback.Complete();

        fiscalCore.PrintLine(Align.Left.getCode(), operationData.getRecipientHint() + ": " + operationData.getRecipient(), callback);
        fiscalCore.PrintRecItemPay(PayType.CASH.getCode(), String.valueOf(operationData.getAmount()), operationData.getPrintableOperationReason(), callback);
        callback.Complete();

        if (emitter != null) {
            emitter.onNext(getString(R.string.print_atol_state_close_check));
        }

        // Only a failed close clears the finished flag; the operation is saved locally and marked
        // finished only after CloseRec completes.
        fiscalCore.CloseRec(callback);

        try {
            callback.Complete();
        } catch (final Exception e) {
            isDrawerOperationFinished = false;
            throw e;
        }

        DrawerOperationUtil.saveOperation(operationData);

        isDrawerOperationFinished = true;
    }

    void printOfdData(final IFiscalCore fiscalCore, final ExceptionCallback callback) throws Exception {
        final OfdSettings settings = getOfdSettings(fiscalCore);
        // The OFD is looked up by the host the register holds. An unknown host prints no lines,
        // and a known one prints its name plus a checking address when that address is not empty.
        final OfdData data = OfdData.getByAddress(settings.getHost());

        if (data != null) {
            fiscalCore.PrintLineAligned(MsposConstants.INSTANCE.getOFD_NAME(), data.getName(), callback);

            if (!TextUtils.isEmpty(data.getCheckingAddress())) {
                fiscalCore.PrintLineAligned(MsposConstants.INSTANCE.getOFD_ADDRESS(), data.getCheckingAddress(), callback);
            }
        }
    }

    /**
     * Maps register errors to app exceptions. For example, an MsposException with code 5 and
     * extended code 2 becomes BreakPaperException. Other MsposExceptions are returned as they are,
     * other PrinterExceptions pass through, and any other exception is wrapped in a
     * PrinterException. Every result then carries the two finished flags.
     */
    protected PrinterException convertError(final Exception ex) {
        AppLogger.error("convertError = " + ex);

        PrinterException result;

        if (ex instanceof MsposException) {
            final MsposException mspos = (MsposException) ex;

            if (mspos.getErrCode() == TAXATION_ERR_CODE && mspos.getExtErrCode() == TAXATION_EXT_ERR_CODE) {
                result = new TaxationUnselectedException();
            } else if (mspos.getErrCode() == BREAK_PAPER_ERR_CODE && mspos.getExtErrCode() == BREAK_PAPER_EXT_ERR_CODE) {
                result = new BreakPaperException();
            } else {
                result = mspos;
            }
        } else {
            if (ex instanceof PrinterException) {
                result = (PrinterException) ex;
            } else {
                result = new PrinterException(ex);
            }
        }

        result.setSettlementFinished(isSettlementFinished);

        result.setDrawerOperationFinished(isDrawerOperationFinished);

        return result;
    }

    TaxationHelper getTaxationHelper() {
        return taxationHelper;
    }

    int getTaxationForOperation() {
        // Returns the taxation system the helper has selected for the current operation.
        return taxationHelper.getSelectedTaxationForOperation();
    }
}
