/*
 * Prints one document on the stored printer. print wraps the document and connects to the saved
 * address. On connected, the wrapper switches to PRINTING_PROCESS and hands the receipt to the
 * driver. When the operation ends, or printing fails to start, it disconnects. The disconnected
 * callback then chooses the outcome by state: retry while connecting, completion or the recorded
 * error after a requested disconnect, and failure otherwise. Driver errors are kept in lastError
 * unless a reconnect is under way.
 */
package com.solrelor.register.drivers.simple_print.driver.wrappers;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.bbpos.simplyprint.SimplyPrintController;
import com.solrelor.register.R;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.simple_print.SimplePrintableDocument;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.FlowableEmitter;

import java.lang.ref.WeakReference;

public class PrintWrapper extends BaseWrapper {

    private static final boolean WAIT_DISCONNECTION = true;

    private Throwable lastError;
    private WeakReference<SimplePrintableDocument> mReceiptReference;
    /**
     * The strong field keeps the document reachable, so the weak reference read in connected still
     * returns it.
     */
    private SimplePrintableDocument mReceipt;
    /**
     * True while a reconnect is under way. It silences errorInState, and it makes a disconnect in
     * DISCONNECTION_PROCESS schedule another attempt instead of ending the stream.
     */
    private boolean isConnecting = false;

    public PrintWrapper(Context context, FlowableEmitter<String> emitter) {
        super(context, emitter);
    }

    public void print(Document order) {
        mEmitter.onNext(Util.getString(R.string.print_state_start_connection));
        mReceipt = new SimplePrintableDocument(order);
        mReceiptReference = new WeakReference<>(mReceipt);
        connect(PrinterStorage.getInstance().getAddress());
    }

    @Override
    public void connected(BluetoothDevice device) {
        super.connected(device);
        // Set after super.connected resets the state to NULL. A drop while printing then falls to
        // the default branch and fails the stream.
        changeState(PrinterState.PRINTING_PROCESS);
        // Cleared so that an error from an earlier attempt is not reported for this print.
        lastError = null;
        mEmitter.onNext(Util.getString(R.string.print_state_printing));
        try {
            getDriver().print(mReceiptReference.get());
        } catch (Exception e) {
            // A failure to start printing is stored, logged and reported after the disconnect.
            mThrowable = e;
            AppLogger.error("print ex = " + e);
            lastError = e;
            isConnecting = false;
            // disconnect sets DISCONNECTION_PROCESS while isConnecting is false, so the
            // disconnected callback emits lastError.
            disconnect();
        }
        isConnecting = false;
    }

    @Override
    public void onPrinterOperationEnd() {
        super.onPrinterOperationEnd();
        // Normal end of a print; the resulting disconnect completes the stream unless an error was
        // recorded.
        disconnect();
    }

    @Override
    protected void disconnectedInState(PrinterState state) {
        super.disconnectedInState(state);
        switch (state) {
            case CONNECTION_PROCESS:
                // Example: with a limit of 3, drops while connecting give three reconnects as the
                // counter goes 1, 2, 3. The fourth drop resets the counter and fails the stream.
                if (mConnectionTry < MAX_CONNECTION_TRY) {
                    isConnecting = true;
                    mConnectionTry++;
                    connect(PrinterStorage.getInstance().getAddress());
                } else {
                    mConnectionTry = 0;
                    mEmitter.onError(new Throwable(Util.getString(R.string.msg_failed_to_connect_to_pinpad)));
                }
                break;
            case DISCONNECTION_PROCESS:
                if (isConnecting) {
                    if (mConnectionTry < MAX_CONNECTION_TRY) {
                        mConnectionTry++;
                        String address = PrinterStorage.getInstance().getAddress();
                        // The reconnect runs after CONNECTION_INTERVAL_MILLISECONDS on a Handler
                        // bound to the calling thread's Looper.
                        new Handler().postDelayed(() -> {
                            connect(address);
                        }, CONNECTION_INTERVAL_MILLISECONDS);
                    }
                } else {
                    if (lastError != null) {
                        // Cleared after emitting so the same error is not emitted twice.
                        mEmitter.onError(lastError);
                        lastError = null;
                    } else {
                        mConnectionTry = 0;
                        mEmitter.onComplete();
                    }
                }
                break;
            // Any other state, such as a drop during PRINTING_PROCESS, fails the stream.
            default:
                mConnectionTry = 0;
                mEmitter.onError(new Throwable(Util.getString(R.string.msg_failed_to_connect_to_pinpad)));
                break;
        }
    }

    @Override
    protected void errorInState(PrinterState state, String message) {
        super.errorInState(state, message);
        // Errors during a reconnect are dropped. Otherwise the latest message replaces any earlier
        // one and is emitted when the disconnect arrives.
        if (isConnecting == true) return;
        lastError = new Throwable(message);
    }

    @Override
    public void onReturnPrinterResult(SimplyPrintController.PrinterResult printerResult) {
        super.onReturnPrinterResult(printerResult);
    }
}
