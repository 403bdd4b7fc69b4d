package com.pos.sdk.card;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback interface the card service calls with its events,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosCardListener extends IInterface {

    void onCardDetected(int cardPool) throws RemoteException;
    void onError(int what, int extra) throws RemoteException;
    void onInfo(int what, int extra) throws RemoteException;

    abstract class Stub extends Binder implements IPosCardListener {
        private static final String DESCRIPTOR = "com.pos.sdk.card.IPosCardListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosCardListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosCardListener ? (IPosCardListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
