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
public interface IPosCardReaderService extends IInterface {

    IBinder getCardReaderByType(int type) throws RemoteException;
    int getSupportTypes() throws RemoteException;

    abstract class Stub extends Binder implements IPosCardReaderService {
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosCardReaderService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosCardReaderService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosCardReaderService ? (IPosCardReaderService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
