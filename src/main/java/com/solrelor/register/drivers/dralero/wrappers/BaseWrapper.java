/*
 * Base for the Dralero wrappers, each of which presents an operation as a Flowable of progress
 * strings. getCore polls DraleroServiceConnection every 50 ms until it offers a printer.
 */
package com.solrelor.register.drivers.dralero.wrappers;

import com.dralero.smartpos.aidl.printer.AidlPrinter;
import com.solrelor.register.drivers.dralero.DraleroServiceConnection;
import com.privevex.common.util.Util;

import io.reactivex.Flowable;

public abstract class BaseWrapper {

    abstract public Flowable<String> getObservable();

    protected String getString(final int resId) {

        return Util.getString(resId);
    }

    // Blocks until the printer service has been bound; returns null if the thread is interrupted.
    protected AidlPrinter getCore() {

        AidlPrinter core = DraleroServiceConnection.getPrinter();

        // No timeout: the loop keeps polling for as long as the printer stays null.
        while (core == null) {
            try {
                Thread.sleep(50);
                core = DraleroServiceConnection.getPrinter();
            } catch (InterruptedException e) {
                // Restores the interrupt flag before leaving, so callers can still see the
                // interruption after receiving null.
                Thread.currentThread().interrupt();
                break;
            }
        }

        return core;
    }
}
