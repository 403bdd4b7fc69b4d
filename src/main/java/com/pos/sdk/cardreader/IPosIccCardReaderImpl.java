package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.pos.sdk.utils.PosByteArray;

/**
 * Binder interface of the device's cardreader service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosIccCardReaderImpl extends IInterface {

    PosCardReaderInfo getCardReaderInfo() throws RemoteException;
    int close(IBinder mCb) throws RemoteException;
    int detect() throws RemoteException;
    int open(byte[] param, IBinder mCb) throws RemoteException;
    int reset() throws RemoteException;
    int transmitApdu(byte[] apdu_in, PosByteArray apdu_out, PosByteArray sw) throws RemoteException;
    void setTransmitApduGetRspType(int type) throws RemoteException;
    void setTransmitApduTimeout(long timeout) throws RemoteException;

    abstract class Stub extends Binder implements IPosIccCardReaderImpl {
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosIccCardReaderImpl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosIccCardReaderImpl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosIccCardReaderImpl ? (IPosIccCardReaderImpl) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
