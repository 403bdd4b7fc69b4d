package com.multisoft.drivers.fiscalcore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands in for the MSPOS fiscal core's marking-check result callback
 * (com.multisoft.drivers.fiscalcore.IOismResultCallback).
 */
public interface IOismResultCallback extends IInterface {
    void OismResult(int iGlobalStatus, int iItemStatus, String DateTime, String PM, String Ans, String Error,
                    String ProverkaTovara, String SignData) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one attaches no interface descriptor and overrides no
     * onTransact, so a result sent from another process does not reach OismResult.
     */
    abstract class Stub extends Binder implements IOismResultCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
