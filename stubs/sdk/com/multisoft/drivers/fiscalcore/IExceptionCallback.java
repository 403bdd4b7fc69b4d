package com.multisoft.drivers.fiscalcore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the MSPOS fiscal core's error callback
 * (com.multisoft.drivers.fiscalcore.IExceptionCallback): a failed call reports its code, message,
 * extra code and trace here instead of throwing.
 */
public interface IExceptionCallback extends IInterface {
    void HandleException(int err, String msg, int exterr, String trace) throws RemoteException;

    abstract class Stub extends Binder implements IExceptionCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
