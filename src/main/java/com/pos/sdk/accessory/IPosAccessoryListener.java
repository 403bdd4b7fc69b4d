package com.pos.sdk.accessory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback interface the accessory service calls with its events,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosAccessoryListener extends IInterface {

    void onError(int error_type, int error_msg) throws RemoteException;
    void onInfo(int type, int msg) throws RemoteException;
    void onTransmitRawCmdRet(byte[] rspBuf) throws RemoteException;

    abstract class Stub extends Binder implements IPosAccessoryListener {
        private static final String DESCRIPTOR = "com.pos.sdk.accessory.IPosAccessoryListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosAccessoryListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosAccessoryListener ? (IPosAccessoryListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
