/*
 * Adapts the driver's callbacks to an RxJava FlowableEmitter of status strings. Each wrapper owns
 * one SimplePrintDriver and tracks a PrinterState that connect and disconnect set. Disconnect and
 * error events pass through disconnectedInState and errorInState with the state in force when they
 * arrived, so subclasses can act on it. connected resets the state to NULL. The base hooks only
 * log or do nothing, which leaves retries, completion and stream errors to subclasses.
 */
package com.solrelor.register.drivers.simple_print.driver.wrappers;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.Toast;

import com.bbpos.simplyprint.SimplyPrintController;
import com.solrelor.register.R;
import com.solrelor.register.drivers.simple_print.driver.SimplePrintDriver;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.FlowableEmitter;

import java.lang.ref.WeakReference;

public class BaseWrapper implements SimplePrintDriver.OnSimplePrinterListener {

    /**
     * The retry limit and the delay between retries, read by subclasses. A MAX_CONNECTION_TRY of 3
     * allows three reconnects after the first attempt.
     */
    protected final int MAX_CONNECTION_TRY = 3;
    protected final int CONNECTION_INTERVAL_MILLISECONDS = 5000;
    protected PrinterState mPrinterState = PrinterState.NULL;
    protected Throwable mThrowable = null;
    protected int mConnectionTry = 0;
    protected final FlowableEmitter<String> mEmitter;
    protected WeakReference<SimplePrintDriver> mDriverReference;
    /**
     * mDriver is the strong reference that keeps the driver alive as long as this wrapper exists,
     * so the weak reference read by getDriver stays non-null.
     */
    private final SimplePrintDriver mDriver;
    protected Toast mToast;

    public BaseWrapper(Context context, FlowableEmitter<String> emitter) {
        mEmitter = emitter;
        mDriver = new SimplePrintDriver(context, this);
        mDriverReference = new WeakReference<>(mDriver);
    }

    protected void changeState(PrinterState state) {
        mPrinterState = state;
    }

    protected SimplePrintDriver getDriver() {
        return mDriverReference.get();
    }

    /**
     * CONNECTION_PROCESS is set before the attempt, so a disconnect during it reads as a failed
     * connection. A lookup failure goes straight to the emitter's onError, with no retry.
     */
    public void connect(String address) {
        mPrinterState = PrinterState.CONNECTION_PROCESS;
        try {
            mEmitter.onNext(Util.getString(R.string.print_state_start_connection));
            getDriver().startConnection(address);
        } catch (Exception e) {
            AppLogger.error("ex = " + e);
            mEmitter.onError(e);
        }
    }

    /**
     * When the controller sees no printer, nothing happens and no stream event follows. Otherwise
     * the state is set before stopConnection runs on a new thread, so the later disconnected
     * callback reads as a requested disconnection.
     */
    public void disconnect() {
        if (!getDriver().isConnected()) return;
        mEmitter.onNext(Util.getString(R.string.print_state_start_disconnection));
        changeState(PrinterState.DISCONNECTION_PROCESS);
        new Thread(() -> getDriver().stopConnection()).start();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void connected(BluetoothDevice device) {
        mEmitter.onNext(Util.getString(R.string.print_state_connected));
        // Subclasses set their own state after calling this.
        changeState(PrinterState.NULL);
    }

    @Override
    public void disconnected() {
        disconnectedInState(mPrinterState);
    }

    @Override
    public void onBatteryLow(String message) {
        Util.showToast(message);
    }

    @Override
    public void onError(String message) {
        errorInState(mPrinterState, message);
    }

    /**
     * Hook that receives the state at the time of the error; the base only logs it.
     */
    protected void errorInState(PrinterState state, String message) {
        AppLogger.error("errorInState " + state + " m " + message);
    }

    protected void disconnectedInState(PrinterState state) {

    }

    @Override
    public void onReturnPrinterResult(SimplyPrintController.PrinterResult printerResult) {

    }

    @Override
    public void onPrinterOperationEnd() {

    }
}
