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
public interface IPosMifareCardReaderImpl extends IInterface {

    PosCardReaderInfo getCardReaderInfo() throws RemoteException;
    int auth(int keyType, int blkNo, byte[] keyBuf, byte[] serialNum) throws RemoteException;
    int close(IBinder mCb) throws RemoteException;
    int detect() throws RemoteException;
    int open(int cardType, IBinder mCb) throws RemoteException;
    int operate(int opType, int index, int srcBlkNo, int dstBlkNo, byte[] buffer) throws RemoteException;
    int read(int index, int blkNo, int len, PosByteArray rspBuf) throws RemoteException;
    int removeCard(int mode, int channel) throws RemoteException;
    int transmitApdu(byte[] inBuf, PosByteArray rspBuf) throws RemoteException;
    int write(int index, int blkNo, byte[] buffer) throws RemoteException;

    abstract class Stub extends Binder implements IPosMifareCardReaderImpl {
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosMifareCardReaderImpl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosMifareCardReaderImpl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosMifareCardReaderImpl ? (IPosMifareCardReaderImpl) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
