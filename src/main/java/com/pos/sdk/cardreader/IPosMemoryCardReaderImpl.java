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
public interface IPosMemoryCardReaderImpl extends IInterface {

    boolean isSupportCardType(int cardType) throws RemoteException;
    int close(IBinder mCb) throws RemoteException;
    int getSupportCardType() throws RemoteException;
    int open(int cardType, PosByteArray rspBuf, IBinder mCb) throws RemoteException;
    int pac(int cardType, int zone, int opFlag, int specFlag, PosByteArray rspBuf) throws RemoteException;
    int read(int cardType, int zone, int address, int len, int opFlag, int specFlag, PosByteArray rspBuf) throws RemoteException;
    int status() throws RemoteException;
    int transmitRawCmd(byte[] reqBuf, PosByteArray rspBuf) throws RemoteException;
    int update(int cardType, int zone, int opFlag, int specFlag, byte[] reqBuf) throws RemoteException;
    int verify(int cardType, int zone, int opFlag, int specFlag, byte[] reqBuf) throws RemoteException;
    int write(int cardType, int zone, int address, int opFlag, int specFlag, byte[] reqBuf) throws RemoteException;

    abstract class Stub extends Binder implements IPosMemoryCardReaderImpl {
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosMemoryCardReaderImpl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosMemoryCardReaderImpl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosMemoryCardReaderImpl ? (IPosMemoryCardReaderImpl) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
