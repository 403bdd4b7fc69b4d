/*
 * Base class for operations on an ATOL fiscal register, all sharing one static driver, timer and
 * semaphore. A subclass gets the driver from createAtolDriverIfNeed, runs prepare to cancel any
 * open receipt, then prepareSession to close an expired shift and open a new one. After each shift
 * or drawer print, checkShiftAndOfdStatus stores shift data and OFD status. When an operation
 * completes, the connection is kept open while the count of unsent OFD documents keeps falling,
 * then closed; an error closes it at once. Errors are turned into PrinterException carrying the
 * settlement and drawer-operation flags.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.dao.ShiftUtils;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.AtolOfdStatus;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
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

    /**
     * Single permit shared by all wrappers. Disconnect releases it when it is taken, and reconnecting after
     * a cancelled timer or destroying the driver acquires it, so those steps wait for a pending
     * close.
     */
    private static final Semaphore SEMAPHORE_WAIT = new Semaphore(1, false); // released on disconnect
    private static final int INTERVAL_OFD_IN_SEC_MAX = 40; // maximum timeout while waiting for OFD sending
    private static final int INTERVAL_ONE_OFD_IN_SEC = 10; // value, interval one receipt sent
    private static final int INTERVAL_ERROR_COMPLETE_IN_MS = 200;
    private static final int INTERVAL_DESTROY_TIMEOUT_IN_SEC_MAX = 150;

    /**
     * Handle of the pending keep-alive timer; each reschedule overwrites it, and disposing it runs
     * disconnect through the timer's doOnCancel.
     */
    private static Disposable mTimerDisposable;
    /**
     * One driver for every wrapper, built lazily; disconnect only closes it so it can be reused,
     * and only disconnectWithDestroy sets it back to null.
     */
    private static AtolDriver10 atolDriver;
    /**
     * Unsent OFD count seen at the last timer check; an unchanged count means sending made no
     * progress, which ends the wait.
     */
    private static int prevCount = 0;

    private final OpData operationData;
    protected final TaxationHelper taxationHelper;
    //flags
    private boolean isSettlementFinished;
    /**
     * Set from the result of the drawer operation printed while closing a shift, so a later error
     * reports whether that payout went through.
     */
    private boolean isDrawerOperationFinished;

    protected BaseWrapper(OpData data) {
        operationData = data;
        taxationHelper = new RussianTaxationHelper();
        isSettlementFinished = true;
    }

    public OpData getOperationData() {
        return operationData;
    }

    boolean isOnlyElectronicDocument() {
        return getOperationData().isOnlyElectronicDocument();
    }

    /**
     * If a keep-alive timer was still pending, cancelling it runs disconnect, and the acquire then
     * takes the permit, which stays held until the next disconnect; a destroy in progress makes
     * this wait.
     */
    AtolDriver10 createAtolDriverIfNeed() throws InterruptedException {
        if (disposeTimeout()) {
            SEMAPHORE_WAIT.acquire();   //wait destroy if need
        }
        if (atolDriver == null) {
            atolDriver = new AtolDriver10(Util.getApplicationContext());
        }
        return atolDriver;
    }

    protected AtolDriver10 getAtolDriver() {
        return atolDriver;
    }

    /**
     * Codes 68 and 81 from cancelling the receipt are swallowed so preparation goes on; any other
     * code is rethrown to the caller.
     */
    protected void prepare(AtolDriver10 driver) throws AtolException {
        driver.setPreferQuality(true);
        driver.setStopOfdSendOnOpenReceipt(false);
        try {
            driver.checkResult(driver.cancelReceipt());// отмена открытого чека
        } catch (AtolException e) {
            switch (e.getCode()) {
                case 68:
                case 81:
                    break;
                default:
                    throw e;
            }
        }
    }

    /**
     * A negative result from cut means the printer did not cut, so the break is made through
     * PrinterUtil.
     */
    private void doBreakBeforeCheck(AtolDriver10 driver) {
        if (driver.cut() < 0) {
            PrinterUtil.doBreak();
        }
    }

    /**
     * Order matters: an expired shift is closed first, so the following isShiftOpen check returns
     * false and a fresh shift is opened, its status stored and the paper cut before the receipt.
     */
    void prepareSession(AtolDriver10 driver, Emitter<String> emitter) throws Exception {
        boolean isSessionExpired = driver.isShiftExpired();
        AppLogger.log("isSessionExpired = " + isSessionExpired);
        if (isSessionExpired) { // логическое условие о том что ожидается закрытие смены
            closeSession(driver, emitter);
        }
        boolean isSessionOpened = driver.isShiftOpen();
        AppLogger.log("isSessionOpened = " + isSessionOpened);
        if (!isSessionOpened) { // логическое условие о том что нужно открыть
            AppLogger.log("openShift = ");
            driver.openUserShift(isOnlyElectronicDocument());
            checkShiftAndOfdStatus(driver);
            doBreakBeforeCheck(driver);
        }
    }

    /**
     * Three cases: automatic payout closes with the driver paying out; no payout wanted closes as
     * is; a payout wanted but without a drawer operation closes only if the cashbox is empty. For
     * example, with 1500.0 in the cashbox it throws NeedCloseSessionAmountException carrying
     * 1500.0 instead of closing.
     */
    void closeSession(AtolDriver10 driver, Emitter<String> emitter) throws Exception {
        double totalCash = driver.getSumInCashbox();
        double dayTotalCash = driver.getDayTotalCashSum();
        AppLogger.log("totalCash = " + totalCash + "dayTotalCash = " + dayTotalCash);
        AppLogger.log("params = " + getOperationData());
        if (getOperationData().doAutoPayout()) {
            closeShift(driver, emitter, true);
        } else if (!getOperationData().doPayOut()) {
            closeShift(driver, emitter, false);
        } else {
            if (getOperationData().getDrawerOperation() == null) {
                if (totalCash <= 0) {
                    closeShift(driver, emitter, false);
                } else {
                    throw new NeedCloseSessionAmountException(BigDecimal.valueOf(totalCash));
                }
            } else {
                // The drawer operation is printed before closing so the cash leaves the cashbox
                // within the shift being closed.
                isDrawerOperationFinished = printDrawerOperation(driver, emitter, getOperationData().getDrawerOperation());
                closeShift(driver, emitter, false);
            }
        }
    }

    /**
     * Call only after a driver exists, since getAtolDriver returns the static field as it stands.
     */
    public void updateTaxation(boolean isCredit) throws TaxationUnselectedException {
        taxationHelper.updateTaxationSumm(getAtolDriver().getUserTaxation(), true, isCredit);
    }

    /**
     * The auto-payout flag must be set on the driver before closeUserShift, which runs with that
     * setting.
     */
    private void closeShift(AtolDriver10 driver, Emitter<String> emitter, boolean doAutoPayout) throws AtolException {
        driver.setAutoPayout(doAutoPayout);
        if (emitter != null) {
            emitter.onNext(Util.getString(R.string.print_atol_state_close_session));
        }
        driver.logOperatorIn(PrinterUtil.getCurrentOperatorData());
        driver.closeUserShift(isOnlyElectronicDocument());
        checkShiftAndOfdStatus(driver);
    }

    /**
     * Returns the driver's report of whether the payout finished; status is refreshed right after
     * printing, before the trailing scroll and beep.
     */
    protected boolean printDrawerOperation(AtolDriver10 driver, Emitter<String> emitter, DrawerOperationData data) throws AtolException {
        driver.logOperatorIn(PrinterUtil.getCurrentOperatorData());
        driver.printScroll(1);
        if (emitter != null) {
            emitter.onNext(getString(R.string.print_atol_state_print_check));
        }
        boolean isPayOutFinished = driver.printDrawerOperation(data);
        checkShiftAndOfdStatus(driver);
        driver.printScroll(1);
        driver.beep();
        return isPayOutFinished;
    }

    /**
     * Pushes shift number, open state and cashbox sum to ShiftUtils, then saves the OFD status
     * read from the register.
     */
    void checkShiftAndOfdStatus(AtolDriver10 driver) throws AtolException {
        boolean shiftOpen = driver.isShiftOpen();
        ShiftUtils.update(driver.getShiftNumber(), shiftOpen, driver.getSumInCashbox());
        AtolOfdStatus.getStatus(driver).saveToPreference(); // обновление статуса после печати
    }

    protected void onComplete() {
        AppLogger.error("onComplete " + Thread.currentThread());
        try {
            // Failures here are logged and disconnect at once, so completion does not turn into
            // an error.
            disconnectWithTimeout();
        } catch (Exception e) {
            AppLogger.error("exception after complete = " + e);
            disconnect();
        }
    }

    /**
     * On error there is no wait for OFD sending; the connection is closed straight away.
     */
    protected void onError() {
        disconnect();
    }

    protected String getString(int res) {
        return Util.getString(res);
    }

    protected String getCashSettings() {
        return PrinterStorage.getInstance().getAtolConfig();
    }

    /**
     * Unless overridden, subscribers get an error naming the concrete class.
     */
    public Flowable<String> getObservable() {
        return Flowable.error(new RuntimeException(String.format("getObservable() not implemented%s", this.getClass().getCanonicalName())));
    }

    /**
     * Closes the driver but keeps the instance; the permit is released only when taken, so
     * repeated calls never raise the count above one.
     */
    static void disconnect() {
        AppLogger.log("DISCONNECT");
        try {
            if (atolDriver != null) {
                atolDriver.close();
            }
        } catch (Exception e) {
            AppLogger.error("ex in disconnect = " + e);
        } finally {
            if (SEMAPHORE_WAIT.availablePermits() == 0) {
                SEMAPHORE_WAIT.release();
            }
        }
    }

    /**
     * Waits for the permit, so a destroy cannot run while a reconnected driver holds it; the
     * driver is nulled so the next createAtolDriverIfNeed builds a new one, and the permit is
     * given back in any case.
     */
    static void disconnectWithDestroy() {
        try {
            SEMAPHORE_WAIT.acquire(); // wait for the semaphore to be free

            if (atolDriver != null) {
                atolDriver.close();
                atolDriver.destroy();
                atolDriver = null;
            }
        } catch (Exception e) {
            AppLogger.error("ex in disconnect = " + e);
        } finally {
            SEMAPHORE_WAIT.release();
        }
    }

    /**
     * Does nothing without a driver; otherwise stores shift data, resets prevCount so the first
     * check counts as progress, and starts the keep-alive cycle.
     */
    static void disconnectWithTimeout() throws Exception {
        if (atolDriver == null) {
            return;
        }
        ShiftUtils.update(atolDriver.getShiftNumber(), atolDriver.isShiftOpen(), atolDriver.getSumInCashbox());

        prevCount = 0;
        startTimerOrDisconnect(getTimeout());
    }

    /**
     * The timer reschedules itself from doOnComplete with a fresh timeout. It keeps doing so until
     * the timeout is zero, and then it disconnects.
     */
    private static void startTimerOrDisconnect(long timeout) {
        // A zero timeout disconnects at once; Flowable.timer runs on RxJava's computation
        // scheduler by default, so the caller is not blocked while waiting.
        AppLogger.log("startTimerOrDisconnect = " + timeout);
        if (timeout == 0) {
            disconnect();
        } else {
            // keep the connection while unsent OFD documents are still being sent
            mTimerDisposable = Flowable.timer(timeout, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.trampoline())
                    .subscribeOn(Schedulers.trampoline())
                    .doOnCancel(BaseWrapper::disconnect)
                    .doOnComplete(() -> startTimerOrDisconnect(getTimeout()))
                    .subscribeWith(new DisposableSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A timer failure also disconnects so the permit is not left taken.
                            disconnect();
                        }

                        @Override
                        public void onComplete() {
                        }
                });
        }
    }

    /**
     * Zero means disconnect now: no driver, no network, nothing unsent, or the same count as last
     * time.
     */
    private static long getTimeout() {
        if (atolDriver == null) {
            return 0;
        }
        if (!Util.isNetworkAvailable()){
            return 0;
        }

        int count = atolDriver.getUnsentOfdCount();
        if (count <= 0) {
            return 0;
        }
        if (prevCount == count) {
            return 0;
        } else {
            prevCount = count;
        }
        // Ten seconds per unsent document, capped at forty: 3 documents give 30000 ms, 5 give 50
        // seconds capped to 40000 ms. A product that overflows to a non-positive value falls back
        // to one interval.
        long timeout = count * INTERVAL_ONE_OFD_IN_SEC;
        if (timeout <= 0) {
            timeout = INTERVAL_ONE_OFD_IN_SEC;
        }
        if (timeout > INTERVAL_OFD_IN_SEC_MAX) {
            timeout = INTERVAL_OFD_IN_SEC_MAX;
        }
        return TimeUnit.SECONDS.toMillis(timeout);
    }

    /**
     * Returns true only when a live timer was cancelled, which tells createAtolDriverIfNeed that
     * disconnect has run and the permit must be taken.
     */
    static boolean disposeTimeout() {
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();

            return true;
        }
        return false;
    }

    /**
     * An AtolException or other PrinterException is kept as is; any other exception is wrapped,
     * and both finish flags are stamped on the result.
     */
    protected PrinterException convertError(Exception e) {
        AppLogger.log("convertError = " + e);
        PrinterException ex = (e instanceof AtolException) ? (AtolException) e :
                ((e instanceof PrinterException) ? (PrinterException) e : new PrinterException(e));
        ex.setSettlementFinished(isSettlementFinished);
        ex.setDrawerOperationFinished(isDrawerOperationFinished);
        return ex;
    }

    TaxationHelper getTaxationHelper() {
        return taxationHelper;
    }
}
