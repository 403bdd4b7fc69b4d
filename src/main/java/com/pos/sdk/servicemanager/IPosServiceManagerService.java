package com.pos.sdk.servicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the device's servicemanager service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosServiceManagerService extends IInterface {

    boolean isSupportCardHotSwapNewKeyEvent() throws RemoteException;
    boolean isSupportFeature(String feature) throws RemoteException;
    boolean isSupportHwKeypad() throws RemoteException;
    boolean isSupportMultiUsersCallback() throws RemoteException;
    boolean isSupportSetPrtParamByBatteryLevel() throws RemoteException;
    boolean isSupportSetPrtParamByBatteryVoltage() throws RemoteException;

    abstract class Stub extends Binder implements IPosServiceManagerService {
        private static final String DESCRIPTOR = "com.pos.sdk.servicemanager.IPosServiceManagerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosServiceManagerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosServiceManagerService ? (IPosServiceManagerService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
