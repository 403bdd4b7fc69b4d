package com.pos.sdk.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback interface the security service calls with its events,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosSecurityListener extends IInterface {

    void onError(int what, int extra) throws RemoteException;
    void onHwSelfCheckRet(int ret, int intData) throws RemoteException;
    void onHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime) throws RemoteException;
    void onInfo(int what, int extra) throws RemoteException;
    void onKeyboardInput(int keyVal) throws RemoteException;
    void onKeyboardShow(byte[] outText, int timeoutMs) throws RemoteException;
    void onPedKeyManageRet(int result) throws RemoteException;
    void onPedPinBlockRet(int ret, byte[] pinResult) throws RemoteException;
    void onPedVerifyPin(int ret, byte[] outData) throws RemoteException;

    abstract class Stub extends Binder implements IPosSecurityListener {
        private static final String DESCRIPTOR = "com.pos.sdk.security.IPosSecurityListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosSecurityListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosSecurityListener ? (IPosSecurityListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
