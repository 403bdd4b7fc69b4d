package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the device's cardreader service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosMagCardReaderImpl extends IInterface {

    PosCardReaderInfo getCardReaderInfo() throws RemoteException;
    byte[] getTraceData(int track) throws RemoteException;
    int close() throws RemoteException;
    int detect() throws RemoteException;
    int open(int dataType, int ttkidx, int mode) throws RemoteException;

    abstract class Stub extends Binder implements IPosMagCardReaderImpl {
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosMagCardReaderImpl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosMagCardReaderImpl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosMagCardReaderImpl ? (IPosMagCardReaderImpl) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
