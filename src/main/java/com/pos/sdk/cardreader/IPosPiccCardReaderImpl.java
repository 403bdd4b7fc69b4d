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
public interface IPosPiccCardReaderImpl extends IInterface {

    PosCardReaderInfo getCardReaderInfo() throws RemoteException;
    int close(IBinder mCb) throws RemoteException;
    int detect(String mode) throws RemoteException;
    int getCurrentOperation() throws RemoteException;
    int open(IBinder mCb) throws RemoteException;
    int removeCard(int mode, int channel) throws RemoteException;
    int transmitApdu(byte[] inBuf, PosByteArray rspBuf, PosByteArray swBuf) throws RemoteException;
    int transmitRawCmd(byte[] inBuf, PosByteArray rspBuf) throws RemoteException;

    abstract class Stub extends Binder implements IPosPiccCardReaderImpl {
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosPiccCardReaderImpl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosPiccCardReaderImpl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosPiccCardReaderImpl ? (IPosPiccCardReaderImpl) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
