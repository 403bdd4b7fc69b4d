/*
 * Runs operations on an ATOL fiscal register through one static driver that every wrapper instance
 * shares, with a one-permit semaphore guarding it. createAtolDriverIfNeed supplies the driver: it
 * cancels any pending delayed disconnect and creates the driver on first use. prepare then cancels
 * any open receipt, and prepareSession makes sure a shift is open, closing an expired one first.
 * Opening or closing a shift and printing a drawer operation each push the session number, open
 * flag and cash total to ShiftUtils and save the OFD status. When the work ends, onComplete keeps
 * the device enabled while unsent OFD documents keep draining, and onError disables it at once.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.dao.ShiftUtils;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.AtolOfdStatus;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.atol.enums.AtolErrorCode;
import com.solrelor.register.drivers.data.DrawerOperationData;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.exceptions.NeedCloseSessionAmountException;
import com.solrelor.register.drivers.exceptions.PrinterException;
import com.solrelor.register.exceptions.TaxationUnselectedException;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.math.BigDecimal;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public abstract class BaseWrapper<OpData extends OperationParams> {
    private static final int INTERVAL_DESTROY_TIMEOUT_IN_SEC_MAX = 150;
    /**
     * The per-document wait is 10 s and the total is capped at 40 s, so getTimeout always returns
     * a value from 10 to 40 seconds or 0.
     */
    private static final int INTERVAL_OFD_IN_SEC_MAX = 40;
    private static final int INTERVAL_ONE_OFD_IN_SEC = 10;
    private static final int INTERVAL_ERROR_COMPLETE_IN_MS = 200;
    /**
     * Holds one permit and is unfair. disconnect always releases it in its finally block, while
     * createAtolDriverIfNeed acquires it only after cancelling a pending timer.
     */
    private final static Semaphore SEMAPHORE_WAIT = new Semaphore(1, false);

    /**
     * The driver is static, so every wrapper instance and the static disconnect helpers work on
     * the same device connection.
     */
    private static AtolDriver mAtolDriver;
    private static Disposable mTimerDisposable;
    /**
     * Holds the unsent OFD count seen at the previous timer check. getTimeout compares against it
     * to detect when sending has stalled.
     */
    private static int prevCount = 0;

    private final OpData operationData;
    protected final TaxationHelper taxationHelper;
    /**
     * Stays false until closeSession records the result of printDrawerOperation. convertError
     * copies it onto any error.
     */
    private boolean isDrawerOperationFinished;
    private boolean isSettlementFinished;

    /**
     * isSettlementFinished starts as true, and convertError reports that value unless something
     * changes it.
     */
    protected BaseWrapper(OpData data) {
        operationData = data;
        taxationHelper = new RussianTaxationHelper();
        isSettlementFinished = true;
    }

    public OpData getOperationData() {
        return operationData;
    }

    AtolDriver createAtolDriverIfNeed() throws InterruptedException {
        // Disposing a live timer runs its doOnCancel handler, which is disconnect. That disables
        // the device and releases a permit, which is then taken back here before the driver is
        // reused.
        if(disposeTimeout()) {
            SEMAPHORE_WAIT.acquire();
        }

        if (mAtolDriver == null) {
            mAtolDriver = new AtolDriver();
            mAtolDriver.create(Util.getApplicationContext());
            mAtolDriver.put_ErrorHandler(error -> AppLogger.log("createAtolDriverIfNeed ERROR " + error));
        }
        return mAtolDriver;
    }

    protected AtolDriver getAtolDriver() {
        return mAtolDriver;
    }

    /**
     * An error from CancelCheck is tolerated when its result code is "not supported in current
     * mode" or "check closed". Those mean there was no open receipt to cancel. Any other code is
     * rethrown.
     */
    protected void prepare(AtolDriver atolDriver) throws AtolException {
        try {
            if ((atolDriver.CancelCheck() < 0)) {
                atolDriver.checkError();
            }
        } catch (AtolException e) {
            int resultCode = atolDriver.get_ResultCode();
            if (resultCode != AtolErrorCode.EC_16_NOT_SUPPORTED_IN_CURRENT_MODE.getCode()
                    && resultCode != AtolErrorCode.EC_3801_CHECK_CLOSED.getCode()) {
                throw e;
            }
        }
    }

    private void doBreakBeforeCheck(AtolDriver atolDriver) {
        // A negative result from PartialCut means the cut failed, and PrinterUtil.doBreak is used
        // instead.
        if (atolDriver.PartialCut() < 0) {
            PrinterUtil.doBreak();
        }
    }

    void prepareSession(AtolDriver atolDriver, Emitter<String> emitter) throws Exception {
        boolean isSessionExpired = atolDriver.isSessionExpired();
        AppLogger.log("isSessionExpired = " + isSessionExpired);
        // An expired shift is closed first, so the open check below then finds it closed and opens
        // a new one. closeSession may throw NeedCloseSessionAmountException before that happens.
        if (isSessionExpired) {
            closeSession(atolDriver, emitter);
        }

        boolean isSessionOpened = atolDriver.isSessionOpen();
        AppLogger.log("isSessionOpened = " + isSessionOpened);
        if (!isSessionOpened) {
            AppLogger.log("openShift = ");
            // The taxation sum is refreshed with openShift set to true before the cashier name and
            // INN are set and the shift is opened.
            updateTaxation(true);

            atolDriver.setCashierName(PrinterUtil.getCashierName());
            atolDriver.setCashierInn(PrinterUtil.getCashierInn12());

            atolDriver.openShift();
            checkShiftAndOfdStatus(atolDriver);

            doBreakBeforeCheck(atolDriver);
        }
    }

    void closeSession(AtolDriver atolDriver, Emitter<String> emitter) throws Exception {

        AppLogger.log("getPayTotalCash = " + atolDriver.getPayTotalCash());
        AppLogger.log("getDayPayTotalCash = " + atolDriver.getDayPayTotalCash());
        double totalCash = atolDriver.getPayTotalCash();
        AppLogger.log("totalCash = " + totalCash + "dayTotalCash = " + atolDriver.getDayPayTotalCash());
        AppLogger.log("params = " + getOperationData());
        // Branches are tried in order: auto payout, then no payout requested, then payout
        // requested with no drawer operation, then payout with a given drawer operation. For
        // example, with doPayOut true, no drawer operation and totalCash 1500.0, the exception
        // carries 1500.0 so the caller can supply an amount. With totalCash 0, the shift simply
        // closes.
        if (getOperationData().doAutoPayout()) {
            closeShift(atolDriver, emitter, true);
        } else if (!getOperationData().doPayOut()) {
            closeShift(atolDriver, emitter, false);
        } else if (getOperationData().getDrawerOperation() == null) {
            if (totalCash <= 0) {
                closeShift(atolDriver, emitter, false);
            } else {
                // BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 stays 0.1.
                throw new NeedCloseSessionAmountException(BigDecimal.valueOf(totalCash));
            }
        } else {
            // The drawer operation result is stored before closing, so convertError can report
            // whether the payout printed even if closeShift then fails.
            isDrawerOperationFinished = printDrawerOperation(atolDriver, emitter, getOperationData().getDrawerOperation());
            closeShift(atolDriver, emitter, false);
        }
    }

    public void updateTaxation(boolean openShift) throws AtolException, TaxationUnselectedException {
        taxationHelper.updateTaxationSumm(getAtolDriver().getTaxation(), true, openShift);
    }

    private void closeShift(AtolDriver atolDriver, Emitter<String> emitter, boolean isAutoPayout) throws AtolException {
        // The auto-payout flag and the cashier details must be set on the driver before closeShift
        // runs.
        atolDriver.setAutoPayout(isAutoPayout);
        if (emitter != null) {
            emitter.onNext(Util.getString(R.string.print_atol_state_close_session));
        }
        atolDriver.setCashierName(PrinterUtil.getCashierName());
        atolDriver.setCashierInn(PrinterUtil.getCashierInn12());

        atolDriver.closeShift();
        checkShiftAndOfdStatus(atolDriver);
    }

    protected boolean printDrawerOperation(AtolDriver atolDriver, Emitter<String> emitter,
                                           DrawerOperationData drawerOperation) throws AtolException {
        atolDriver.setCashierName(PrinterUtil.getCashierName());
        atolDriver.setCashierInn(PrinterUtil.getCashierInn12());

        atolDriver.scroll(1);

        if (emitter != null) {
            emitter.onNext(getString(R.string.print_atol_state_print_check));
        }

        boolean result = atolDriver.printDrawerOperation(drawerOperation);
        checkShiftAndOfdStatus(atolDriver);
        atolDriver.scroll(1);
        atolDriver.Beep();
        return result;
    }

    /**
     * Called after every shift open, shift close and drawer operation, so the stored shift state
     * and OFD status match the device.
     */
    void checkShiftAndOfdStatus(AtolDriver atolDriver) throws AtolException {
        boolean isSessionOpened = atolDriver.isSessionOpen();
        ShiftUtils.update(atolDriver.getSessionNumber(), isSessionOpened, atolDriver.getPayTotalCash());
        AtolOfdStatus.getStatus(atolDriver).saveToPreference();
    }

    protected void onComplete() {
        try {
            // If scheduling the delayed disconnect fails, the code falls back to an immediate
            // disconnect so the device is still disabled and the permit is released.
            disconnectWithTimeout();
        } catch (Exception e) {
            AppLogger.error("exception after complete = " + e);
            disconnect();
        }
    }

    protected void onError() {
        disconnect();
    }

    protected String getString(int id) {
        return Util.getString(id);
    }

    protected String getCashSettings() {
        return PrinterStorage.getInstance().getAtolConfig();
    }

    /**
     * The default emits an error naming the concrete class, so a subclass that does not override
     * this fails through its subscriber instead of throwing.
     */
    public Flowable<String> getObservable() {
        return Flowable.error(new RuntimeException(String.format("getObservable() not implemented%s", getClass().getCanonicalName())));
    }

    static void disconnect() {
        try {
            if (mAtolDriver != null) {
                mAtolDriver.put_DeviceEnabled(false);
            }
        } catch (Exception e) {
            AppLogger.error("ex in disconnect = " + e);
        } finally {
            SEMAPHORE_WAIT.release();
        }
    }

    /**
     * Takes the permit before destroying the driver and releases it afterwards, so it waits for
     * any holder to finish. Nulling the field makes the next createAtolDriverIfNeed build a fresh
     * driver.
     */
    static void disconnectWithDestroy() {
        try {
            SEMAPHORE_WAIT.acquire();
            if (mAtolDriver != null) {
                mAtolDriver.put_ErrorHandler(null);
                mAtolDriver.put_DeviceEnabled(false);
                mAtolDriver.destroy();
                mAtolDriver = null;
            }
        } catch (Exception e) {
            AppLogger.error("ex in disconnect = " + e);
        } finally {
            SEMAPHORE_WAIT.release();
        }
    }

    /**
     * Обновляет данные смены и откладывает отключение от кассы,
     * пока в ней остаются неотправленные в ОФД документы
     */
    static void disconnectWithTimeout() throws Exception {
        if (mAtolDriver == null) {
            return;
        }
        ShiftUtils.update(mAtolDriver.getSessionNumber(), mAtolDriver.isSessionOpen(),
                mAtolDriver.getPayTotalCash());
        // Resetting prevCount means the first check starts a timer whenever any documents are
        // unsent.
        prevCount = 0;
        startTimerOrDisconnect(getTimeout());
    }

    private static void startTimerOrDisconnect(long timeoutInMs) {
        // A zero timeout means there is nothing left to wait for, so the device is disabled now.
        if (timeoutInMs == 0) {
            disconnect();
        } else {
            // When the timer completes, doOnComplete calls this method again with a new timeout,
            // replacing mTimerDisposable. Waiting therefore continues while the unsent count keeps
            // changing. The empty subscriber callbacks ignore the tick and any error.
            mTimerDisposable = Flowable.timer(timeoutInMs, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.trampoline())
                    .subscribeOn(Schedulers.trampoline())
                    .doOnCancel(BaseWrapper::disconnect)
                    .doOnComplete(() -> startTimerOrDisconnect(getTimeout()))
                    .subscribeWith(new DisposableSubscriber<Long>() {
                        @Override
                        public void onNext(Long res) {
                        }

                        @Override
                        public void onError(Throwable error) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private static long getTimeout() {
        if (mAtolDriver == null) {
            return 0;
        }

        if (!Util.isNetworkAvailable()) {
            return 0;
        }

        // If getUnsentOfdCount throws, countNow stays 0, which ends the wait.
        int countNow = 0;
        try {
            countNow = mAtolDriver.getUnsentOfdCount();
        } catch (AtolException e) {
        }

        if (countNow <= 0) {
            return 0;
        }

        // An unchanged count since the last tick means no progress was made, so waiting stops.
        if (prevCount == countNow) {
            return 0;
        }

        prevCount = countNow;
        // For example, 3 unsent documents give 30 s, which is 30000 ms. Seven documents give 70 s,
        // which is capped to 40 s, or 40000 ms.
        long timeoutInSec = countNow * INTERVAL_ONE_OFD_IN_SEC;

        if (timeoutInSec <= 0) {
            timeoutInSec = INTERVAL_ONE_OFD_IN_SEC;
        }
        if (timeoutInSec > INTERVAL_OFD_IN_SEC_MAX) {
            timeoutInSec = INTERVAL_OFD_IN_SEC_MAX;
        }

        return TimeUnit.SECONDS.toMillis(timeoutInSec);
    }

    static boolean disposeTimeout() {
        // Returns true only when a live timer was cancelled, which tells createAtolDriverIfNeed
        // that disconnect has released a permit.
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
            return true;
        }
        return false;
    }

    protected PrinterException convertError(Exception error) {
        AppLogger.log("convertError = " + error);
        PrinterException res;
        // AtolException is a PrinterException, so it is passed through as is. Any other exception
        // is wrapped. Either way, the result carries the settlement and drawer-operation flags.
        if (error instanceof AtolException) {
            res = (AtolException) error;
        } else if (error instanceof PrinterException) {
            res = (PrinterException) error;
        } else {
            res = new PrinterException(error);
        }

        res.setSettlementFinished(isSettlementFinished);
        res.setDrawerOperationFinished(isDrawerOperationFinished);
        return res;
    }

    TaxationHelper getTaxationHelper() {
        return taxationHelper;
    }
}
