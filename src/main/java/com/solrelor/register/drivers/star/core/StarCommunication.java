/*
 * Each call runs one send on a new thread. send opens the port, wraps the write in a checked block
 * and releases the port, and its Result is then posted to the main looper. Before each step,
 * result is set to that step's error, so an exception leaves the name of the step that failed.
 */
package com.solrelor.register.drivers.star.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

/**
 * Sends a block of printer commands through StarIO on a background thread and reports the
 * outcome to the callback on the main thread.
 */
public class StarCommunication {

    public enum Result {
        Success, ErrorUnknown, ErrorOpenPort, ErrorBeginCheckedBlock, ErrorEndCheckedBlock, ErrorWritePort, ErrorReadPort
    }

    public interface SendCallback {
        void onStatus(boolean isSuccess, Result result);
    }

    /**
     * The lock keeps two sends to the same printer from interleaving.
     */
    public static void sendCommands(final Object lock, final byte[] commands, final String portName,
                                    final String portSettings, final int timeout, final Context context,
                                    final SendCallback callback) {
        new Thread(() -> {
            Result result;
            // Callers that pass the same lock object are served one after another.
            synchronized (lock) {
                result = send(commands, portName, portSettings, timeout, context);
            }
            final Result finalResult = result;
            // Posting to the main looper runs the callback on the main thread; a null callback
            // just drops the result.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onStatus(finalResult == Result.Success, finalResult);
                }
            });
        }).start();
    }

    private static Result send(byte[] commands, String portName, String portSettings, int timeout, Context context) {
        StarIOPort port = null;
        // If getPort throws, port stays null, the result is ErrorOpenPort and there is nothing to
        // release.
        Result result = Result.ErrorOpenPort;
        try {
            port = StarIOPort.getPort(portName, portSettings, timeout, context);
            result = Result.ErrorBeginCheckedBlock;
            StarPrinterStatus status = port.beginCheckedBlock();
            // An offline printer at the start returns early; finally still releases the port.
            if (status.offline) {
                return result;
            }
            result = Result.ErrorWritePort;
            port.writePort(commands, 0, commands.length);
            result = Result.ErrorEndCheckedBlock;
            // endCheckedBlock gets 30000 ms, separate from the timeout given to getPort.
            port.setEndCheckedBlockTimeoutMillis(30000);
            status = port.endCheckedBlock();
            // Success needs the printer online, its cover shut and paper present after the block
            // ends.
            result = status.offline || status.coverOpen || status.receiptPaperEmpty ? Result.ErrorEndCheckedBlock : Result.Success;
        } catch (StarIOPortException e) {
            // result names the step that failed
        } finally {
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException ignored) {
                }
            }
        }
        return result;
    }
}
