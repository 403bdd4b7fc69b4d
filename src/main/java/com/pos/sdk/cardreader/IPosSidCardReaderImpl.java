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
public interface IPosSidCardReaderImpl extends IInterface {

    PosCardReaderInfo getCardReaderInfo() throws RemoteException;
    int close(IBinder mCb) throws RemoteException;
    int detect() throws RemoteException;
    int open(IBinder mCb) throws RemoteException;
    int removeCard(int mode, int cmdChannel) throws RemoteException;
    int transmitCmd(byte[] reqCmd, PosByteArray rspInfo) throws RemoteException;
    int transmitRawCmd(byte[] inBuf, PosByteArray outBuf) throws RemoteException;

    abstract class Stub extends Binder implements IPosSidCardReaderImpl {
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosSidCardReaderImpl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosSidCardReaderImpl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosSidCardReaderImpl ? (IPosSidCardReaderImpl) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
