package com.pos.sdk.emvcore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback interface the emvcore service calls with its events,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosEmvCoreListener extends IInterface {

    void onCardDetected(int type) throws RemoteException;
    void onError(int cmd, int err) throws RemoteException;
    void onInfo(int cmd, int arg) throws RemoteException;

    abstract class Stub extends Binder implements IPosEmvCoreListener {
        private static final String DESCRIPTOR = "com.pos.sdk.emvcore.IPosEmvCoreListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosEmvCoreListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosEmvCoreListener ? (IPosEmvCoreListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
