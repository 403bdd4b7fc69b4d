/*
 * Unlike a generated AIDL Stub, this one has no onTransact, so remote calls reach no method.
 */
package com.dralero.smartpos.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the Dralero POS SDK's printer state callback
 * (com.dralero.smartpos.aidl.printer.AidlPrinterStateChangeListener).
 */
public interface AidlPrinterStateChangeListener extends IInterface {
    void onPrintFinish() throws RemoteException;

    void onPrintError(int error) throws RemoteException;

    void onPrintOutOfPaper() throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinterStateChangeListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
