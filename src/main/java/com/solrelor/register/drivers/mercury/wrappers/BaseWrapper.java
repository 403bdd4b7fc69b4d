/*
 * Provides the shared steps that operation wrappers run against the cashbox core service: getting
 * a bound service, closing an expired session and opening a new one, cash drawer insertions and
 * extractions, and printing OFD and settlement fragments. Most device steps return early unless
 * the wrapper is in fiscal mode, which is fixed at construction by whether the device model is
 * MERCURY. Session and cash state read from the device is pushed to ShiftUtils through checkStatus
 * after each session open and close. The isSettlementFinished and isDrawerOperationFinished flags
 * are set as steps complete and copied into any PrinterException built by convertError, so callers
 * can tell how far an operation got.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrelor.register.R;
import com.solrelor.register.azur.driver.AzurInputData;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.dao.ShiftUtils;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.data.DrawerOperationUtil;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.enums.OfdData;
import com.solrelor.register.drivers.exceptions.NeedCloseSessionAmountException;
import com.solrelor.register.drivers.exceptions.PrinterException;
import com.solrelor.register.drivers.mercury.MercuryServiceConnection;
import com.solrelor.register.drivers.mercury.MercuryUtil;
import com.solrelor.register.drivers.mercury.PrintFragUtil;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationReason;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.solrelor.register.exceptions.TaxationUnselectedException;
import com.solrelor.register.ui.presenters.payment.AzurSettlementPresenter;
import com.solrelor.register.ui.viewimpl.AzurSettlementView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import ru.telrotor.cashbox.sdk.CashboxCoreService;
import ru.telrotor.cashbox.sdk.domain.CashBoxSettings;
import ru.telrotor.cashbox.sdk.domain.CashboxMoneyInformation;
import ru.telrotor.cashbox.sdk.domain.DeviceInfo;
import ru.telrotor.cashbox.sdk.domain.FiscalData;
import ru.telrotor.cashbox.sdk.domain.PrintFrag;
import ru.telrotor.cashbox.sdk.domain.RegisterData;
import ru.telrotor.cashbox.sdk.domain.SessionInfo;
import ru.telrotor.cashbox.sdk.exception.CommandExecutionException;

public abstract class BaseWrapper<OpData extends OperationParams> {

    /**
     * getCore polls for the bound service every 50 ms and gives up after 5000 ms, which is roughly
     * 100 attempts.
     */
    private static final int READY_LOOP_INTERVAL_MILLIS = 50;
    private static final int READY_TIMEOUT_MILLIS = 5000;

    /**
     * Fixed at construction. When false, most device steps below return at once, and
     * getLastFdNumber and getOfdSettings return 0 and null.
     */
    private final boolean isFiscalMode;

    private final OpData operationData;
    /**
     * Starts true and becomes false only when a settlement reports an error.
     */
    private boolean isSettlementFinished;
    /**
     * Stays false until a drawer operation has been sent to the device and saved.
     */
    private boolean isDrawerOperationFinished;

    private final TaxationHelper taxationHelper;
    private final MercuryUtil mercuryUtil;

    /**
     * Takes the device model explicitly, while the constructor below reads it from PrinterStorage
     * instead. Both start with the settlement marked finished.
     */
    protected BaseWrapper(OpData operationData, DeviceModel model) {
        this.operationData = operationData;
        isSettlementFinished = true;
        taxationHelper = new RussianTaxationHelper();
        mercuryUtil = new MercuryUtil(CurrencyFormatter.createWithCurrent());
        isFiscalMode = model == DeviceModel.MERCURY;
    }
    protected BaseWrapper(OpData operationData) {
        this.operationData = operationData;
        isSettlementFinished = true;
        taxationHelper = new RussianTaxationHelper();
        mercuryUtil = new MercuryUtil(CurrencyFormatter.createWithCurrent());
        isFiscalMode = PrinterStorage.getInstance().getModel()  == DeviceModel.MERCURY;
    }

    protected boolean isFiscalMode() {
        return isFiscalMode;
    }

    public OpData getOperationData() {
        return operationData;
    }
    /**
     * Passed to the session open and close calls, and makes printSettlementCheck print nothing.
     */
    boolean isOnlyElectronicDocument() {
        return getOperationData().isOnlyElectronicDocument();
    }

    protected String getString(int resId) {
        return Util.getString(resId);
    }

    /**
     * Fails at once with a RuntimeException naming the concrete class, so a subclass that does not
     * override this yields only an error stream.
     */
    public Flowable<String> getObservable() {
        return Flowable.error(new RuntimeException(
                String.format("getObservable() not implemented%s", getClass().getCanonicalName())));
    }


    /**
     * Returns the fiscal document number of the last document. It returns 0 outside fiscal mode,
     * or when the device reports no fiscal data or no number.
     */
    protected long getLastFdNumber(CashboxCoreService coreService) throws RemoteException, CommandExecutionException  {
        if (!isFiscalMode()) {
            return 0L;
        }
        FiscalData lastFiscalData = coreService.getDeviceInfo().getLastDocumentFiscalData();
        AppLogger.log("lastFiscalData = " + new Gson().toJson(lastFiscalData));
        if (lastFiscalData == null) {
            AppLogger.error("lastFiscalData == null");
            return 0L;
        }
        Long fd = lastFiscalData.getFd();
        return fd == null ? 0L : fd;
    }


    /**
     * Logs the session and cash state, then passes the device session number, its open flag and
     * the cash total to ShiftUtils. The cash total is converted from the SDK's long value by
     * MercuryUtil.
     */
    protected void checkStatus(CashboxCoreService coreService) throws RemoteException, CommandExecutionException {
        if (!isFiscalMode()) {
            return;
        }
        SessionInfo sessionInfo = coreService.getCurrentSession();
        AppLogger.log("sessionInfo.isMustBeOpened() --> " + sessionInfo.isMustBeOpened());

        AppLogger.log("sessionInfo.isMustBeClosed() --> " + sessionInfo.isMustBeClosed());

        AppLogger.log("coreService.getDeviceInfo().isSessionIsOpen() --> " + coreService.getDeviceInfo().isSessionIsOpen());

        DeviceInfo deviceInfo = coreService.getDeviceInfo();

        CashboxMoneyInformation cashboxMoneyInformation = coreService.getCashboxMoneyInformation();

        AppLogger.log("total cash = " + cashboxMoneyInformation.getCashValue());

       AppLogger.log("deviceInfo.getSessionNumber() = " + deviceInfo.getSessionNumber());
       AppLogger.log("sessionInfo.getSessionNumber() = " + sessionInfo.getSessionNumber());

        ShiftUtils.update(deviceInfo.getSessionNumber(),
                coreService.getDeviceInfo().isSessionIsOpen(),
               mercuryUtil.getAmountFromLong( cashboxMoneyInformation.getCashValue()));

    }

    /**
     * Blocks the calling thread while polling. In fiscal mode the device must also have fiscal
     * storage and be registered, or a plain Exception is thrown.
     */
    protected CashboxCoreService getCore() throws Exception {
        CashboxCoreService coreService = MercuryServiceConnection.GetCore();
        AppLogger.log("getCore = " + Thread.currentThread());
        // wait until the service connection is bound, for at most READY_TIMEOUT_MILLIS
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(READY_TIMEOUT_MILLIS);
        while (coreService == null)
            try {
                // Subtracting before comparing keeps the deadline check correct even if nanoTime
                // wraps around.
                if (System.nanoTime() - deadline >= 0) {
                    throw new Exception("Cashbox service is not connected");
                }
                Thread.sleep(READY_LOOP_INTERVAL_MILLIS);
                coreService = MercuryServiceConnection.GetCore();
                AppLogger.log("coreService = " + coreService);
            } catch (InterruptedException e) {
                AppLogger.log("getCore =  InterruptedException = " + e);
                // Catching the exception clears the interrupt flag, so it is set again before
                // rethrowing.
                Thread.currentThread().interrupt();
                throw e;
            }

        DeviceInfo deviceInfo = coreService.getDeviceInfo();

        if (!isFiscalMode()) {
            return coreService;
        }

        // In fiscal mode, a device with fiscal storage or registration missing ends the call with
        // an Exception.
        if (!deviceInfo.isHasFiscalStorage()) {
            throw new Exception("Has not fiscal storage");
        }

        if (!deviceInfo.isRegistered()) {
            throw new Exception("Has not registered");
        }

        return coreService;
    }

    /**
     * Builds the settings from the OFD name and inn in the register data and the host and port in
     * the cashbox settings. Outside fiscal mode it returns null, which getOfdFragments treats as
     * having no OFD lines.
     */
    protected OfdSettings getOfdSettings(CashboxCoreService coreService) throws Exception {
        AppLogger.log("getOfdSettings");
        if (!isFiscalMode()) {
            return null;
        }

        RegisterData registerData = coreService.getRegisterData();
        CashBoxSettings cashBoxSettings = coreService.readSettings();

        String name = registerData.getOfdName();


        String host = cashBoxSettings.getOfdSettings().getHostAddress();
        int port = cashBoxSettings.getOfdSettings().getPortNumber();
        String inn = registerData.getOfdInn();

        // The port is stored as text, so port 7777 becomes "7777".
        return new OfdSettings.Builder()
                .name(name)
                .host(host)
                .port("" + port)
                .inn(inn)
                .build();
    }

    /**
     * Writes only the host and port into the device settings, leaving name and inn as they are,
     * and saves them. It returns a new core from getCore rather than the one passed in. Outside
     * fiscal mode it only returns getCore.
     */
    CashboxCoreService changeOfdSettings(CashboxCoreService coreService, OfdSettings ofdSettings) throws Exception {
        if (!isFiscalMode()) {
            return getCore();
        }

        CashBoxSettings cashBoxSettings = coreService.readSettings();
        ru.telrotor.cashbox.sdk.domain.settings.OfdSettings cashBoxOfdSettings = cashBoxSettings.getOfdSettings();
        cashBoxOfdSettings.setHostAddress(ofdSettings.getHost());
        cashBoxOfdSettings.setPortNumber(ofdSettings.getPortAsNumber());

        cashBoxSettings. setOfdSettings(cashBoxOfdSettings);
        coreService.saveSettings(cashBoxSettings);

        return getCore();
    }

    /**
     * Asks the device to continue any interrupted printing, and runs whatever the fiscal mode.
     */
    protected void prepare(CashboxCoreService coreService) throws Exception {
                try {
                    coreService.continuePrinting();
                } catch (CommandExecutionException ex) {
                    AppLogger.error("continuePrinting ex = " + ex + " " + ex.getErrorCode());
                    // Error code 114 is logged and ignored, and any other code is rethrown.
                    if (ex.getErrorCode() != 114) {
                        throw ex;
                    }
                }


    }

    /**
     * Does nothing when the device has no fiscal storage, whatever the fiscal mode.
     */
    protected void prepareSession(CashboxCoreService coreService) throws Exception {
        if (!coreService.getDeviceInfo().isHasFiscalStorage()) {
            return;
        }

        boolean isSessionExpired = isSessionExpired(coreService);
        AppLogger.log("isSessionExpired == isMustBeClosed -->" + isSessionExpired);
        // Closing an expired session first lets the check below see it as closed, so a fresh
        // session is opened in the same call.
        if (isSessionExpired) {
            closeSession(coreService);
        }

        boolean isSessionClosed = isSessionClosed(coreService);
        AppLogger.log("isSessionClosed --> " + isSessionClosed);
        if (isSessionClosed) {
            updateTaxation(coreService,true);
            coreService.processOpenSession_n(PrinterUtil.getCashierName(),
                    PrinterUtil.getCashierInn12(), isOnlyElectronicDocument());


            checkStatus(coreService);

            PrinterUtil.doBreak();
        }
    }

    /**
     * Reads the organisation tax system from the register data and hands it to the taxation
     * helper. The middle argument is always true, and isSelectedForSession is passed through.
     */
    protected void updateTaxation(CashboxCoreService coreService, boolean isSelectedForSession)
            throws RemoteException, CommandExecutionException, TaxationUnselectedException {
        if (!isFiscalMode()) {
            return;
        }
        RegisterData registerData = coreService.getRegisterData();
        int orgTaxation = registerData.getOrgTaxSystem();
        taxationHelper.updateTaxationSumm(orgTaxation, true, isSelectedForSession);
    }

    /**
     * Picks how to close the session. Auto payout closes with auto encashment, and no payout
     * closes plainly. If a payout is wanted but no drawer data is given, the drawer cash is
     * checked. If drawer data is given, that operation is printed before closing.
     */
    void closeSession(CashboxCoreService coreService) throws Exception {
        if (!isFiscalMode()) {
            return;
        }

        if (getOperationData().doAutoPayout()) {
            closeSession(coreService, true);
            return;
        }

        if (!getOperationData().doPayOut()) {
            closeSession(coreService, false);
            return;
        }
        if (getOperationData().getDrawerOperation() == null) {
            CashboxMoneyInformation cashboxMoneyInformation = coreService.getCashboxMoneyInformation();
            double payingAllCash = mercuryUtil.getAmountFromLong(cashboxMoneyInformation.getCashValue()) ;
            AppLogger.log("GetPayTotal = " + payingAllCash);
            // For example, a cash total of 0 closes at once, while 1500.0 throws
            // NeedCloseSessionAmountException carrying 1500.0 and leaves the session open.
            if (payingAllCash <= 0) {
                closeSession(coreService, false);
            } else {
                throw new NeedCloseSessionAmountException(BigDecimal.valueOf(payingAllCash));
            }
        } else {
            printDrawerOperation(coreService, null ,getOperationData().getDrawerOperation());
            closeSession(coreService, false);
        }
    }

    /**
     * When a settlement is requested, the permit is taken first and released only by a settlement
     * callback, so the second acquire below waits until the settlement succeeds or fails. The
     * session is closed whatever the settlement result.
     */
    private void closeSession(CashboxCoreService coreService, boolean isAutoEncashment) throws Exception {
        if (!isFiscalMode()) {
            return;
        }
        // held while the settlement runs so the session is closed only after it has finished
        Semaphore SEMAPHORE_WAIT_SETTLEMENT = new Semaphore(1, false);

        if (getOperationData().doSettlement()) {
            SEMAPHORE_WAIT_SETTLEMENT.acquire();
            Thread.sleep(TimeUnit.SECONDS.toMillis(3));
            AzurSettlementPresenter settlementPresenter = new AzurSettlementPresenter();
            settlementPresenter.onFirstViewAttach(new AzurSettlementView() {
                @Override
                public void settlementSuccess(AzurInputData data) {
                    isSettlementFinished = true;
                    settlementPresenter.detachView();
                    try {
                        printSettlementCheck(coreService, data);
                    } catch (Exception e) {
                        AppLogger.error("printSettlementCheck ex = " + e);
                    } finally {
                        SEMAPHORE_WAIT_SETTLEMENT.release();
                        AppLogger.log("SEMAPHORE_WAIT_SETTLEMENT.release");

                    }
                }

                @Override
                public void settlementError() {
                    // A failed settlement does not stop the close. It only marks the settlement
                    // unfinished for convertError.
                    isSettlementFinished = false;
                    settlementPresenter.detachView();
                    SEMAPHORE_WAIT_SETTLEMENT.release();
                    AppLogger.log("SEMAPHORE_WAIT_SETTLEMENT.release");
                }
            });
            settlementPresenter.settlement(false);
        } else {
            // Without a settlement the permit stays free, so the acquire below returns at once.
            isSettlementFinished = true;
        }

        try {
            // This acquire has no timeout and waits until a callback has released the permit.
            SEMAPHORE_WAIT_SETTLEMENT.acquire();
            coreService.processCloseSessionAutoEncashment_n(PrinterUtil.getCashierName(),
                    PrinterUtil.getCashierInn12(), isAutoEncashment, isOnlyElectronicDocument());

            checkStatus(coreService);
        } catch (Exception e) {
            throw e;
        } finally {
            SEMAPHORE_WAIT_SETTLEMENT.release();
        }
    }

    /**
     * Prints a centred uppercase title and then one title-value line per entry of the generated
     * map, in HashMap iteration order. A null or empty map prints only the title.
     */
    private void printSettlementCheck(CashboxCoreService coreService, AzurInputData data) throws Exception  {
        AppLogger.log("printSettlementCheck");
        if (isOnlyElectronicDocument())  {
            return;
        }
        List<PrintFrag> list = new ArrayList<>();
        list.add(PrintFragUtil.createCenterFrag(Util.getString(R.string.print_azur_settlement_title).toUpperCase()));

        HashMap<String, String> map = PrinterUtil.generateSettlementCheck(data);
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                PrintFrag printFrag = PrintFragUtil.createTitleValueFrag (entry.getKey(), entry.getValue());
                list.add(printFrag);
            }
        }
        coreService.printFragments(list);
    }

    /**
     * Each check asks the device afresh, so the answer reflects any open or close just done.
     */
    boolean isSessionClosed(CashboxCoreService coreService) throws Exception {
        return !isSessionOpen(coreService);
    }

    boolean isSessionOpen(CashboxCoreService coreService) throws Exception {
        return coreService.getDeviceInfo().isSessionIsOpen();
       }

    /**
     * An open session counts as expired when the current session info says it must be closed. A
     * closed session is never expired.
     */
    private boolean isSessionExpired(CashboxCoreService coreService) throws Exception {
        boolean isSessionClosed = isSessionClosed(coreService);
        if (isSessionClosed) {
            return false;
        }
        SessionInfo sessionInfo = coreService.getCurrentSession();
        return sessionInfo.isMustBeClosed();
    }


    /**
     * The emitter may be null, as closeSession passes it, and then no progress text is sent.
     */
    protected void printDrawerOperation(CashboxCoreService coreService, FlowableEmitter<String> emitter,
                                        DrawerOperationData data) throws Exception {
        if (!isFiscalMode()) {
            return;
        }
        if (emitter != null) {
            emitter.onNext(getString( R.string.print_atol_state_open_check));
        }

        // Only the INSERTION type counts as incoming, so every other type is sent as a cash
        // extraction.
        boolean isIncoming = data.getOperationType().getCode() == DrawerOperationType.INSERTION.getCode();
        String detail;

        // Reason OTHER uses the free-text description, and any other reason uses its name as the
        // detail.
        if (data.getOperationReason().getCode() == DrawerOperationReason.OTHER.getCode()) {
            detail = data.getReasonDescription();
        } else {
            detail = data.getOperationReason().getName();
        }

        if (isIncoming) {
            coreService.processIncomingCashExt(mercuryUtil.getAmountConverted(data.getAmount()),data.getRecipient(), detail);
        } else {
            coreService.processExtractCashExt(mercuryUtil.getAmountConverted(data.getAmount()),data.getRecipient(), detail);
        }
        // The operation is saved and the flag set only after the device call returns, so a failed
        // send leaves isDrawerOperationFinished false.
        DrawerOperationUtil.saveOperation(data);
        isDrawerOperationFinished = true;
    }

    /**
     * Prints nothing when there are no OFD lines, as happens outside fiscal mode or for a host
     * with no known OFD data.
     */
    void printOfdData(PrinterConstants constants, CashboxCoreService coreService) throws Exception  {
        List<PrintFrag> list = getOfdFragments(constants, coreService);

        if (list.isEmpty()) {
            return;
        }
        coreService.printFragments(list);
    }

    /**
     * Looks up OFD data by host address. When found, it adds a name line, plus a checking-address
     * line if that address is non-empty, giving zero to two fragments.
     */
    protected List<PrintFrag> getOfdFragments(PrinterConstants constants, CashboxCoreService coreService) throws Exception {
        OfdSettings ofdSettings = getOfdSettings(coreService);
        OfdData ofdData = ofdSettings == null ? null : OfdData.getByAddress(ofdSettings.getHost());

        List<PrintFrag> list = new ArrayList<>(2);
        if (ofdData != null) {
            PrintFrag leftFrag = PrintFragUtil.createLeftFrag (constants.getOFD_NAME() + " " + ofdData.getName());
            list.add(leftFrag);

            if (!TextUtils.isEmpty(ofdData.getCheckingAddress())) {
                 leftFrag = PrintFragUtil.createLeftFrag (constants.getOFD_ADDRESS() + " " + ofdData.getCheckingAddress());
                list.add(leftFrag);
             }
        }

        return list;
    }

    /**
     * Reuses an existing PrinterException or wraps any other exception, then stamps both progress
     * flags onto it. For example, a close that fails after a settlement error carries
     * settlementFinished false.
     */
    protected PrinterException convertError(Exception ex) {
        AppLogger.error("convertError = " + ex);
        PrinterException result = ex instanceof PrinterException ? (PrinterException) ex : new PrinterException(ex);
        result.setSettlementFinished(isSettlementFinished);
        result.setDrawerOperationFinished(isDrawerOperationFinished);
        return result;
    }

    TaxationHelper getTaxationHelper() {
        return taxationHelper;
    }

    /**
     * Returns the taxation the helper has selected. updateTaxation is what passes the organisation
     * tax system to this helper.
     */
    int getTaxationForOperation() {
        return taxationHelper.getSelectedTaxationForOperation();
    }

    /**
     * Prints a single title-value line as its own fragment batch.
     */
    void printText(CashboxCoreService coreService, String title, String value) throws CommandExecutionException, RemoteException  {
        List<PrintFrag> list = new ArrayList<>();
        PrintFrag printFrag = PrintFragUtil.createTitleValueFrag (title, value);
        list.add(printFrag);
        coreService.printFragments(list);
    }

}
