/*
 * Declares the calls of one card reader. Open and close each take a callback binder. An inventory
 * call takes a mode, an AFI value and a PosByteArray named outUID. The per-card commands each take
 * a protocol type and a uid byte array, for block reads and writes, locks, AFI and DSFID writes,
 * select, quiet, reset and raw commands. A Stub base lets a local implementation be looked up from
 * its binder.
 */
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
public interface IPosViccCardReaderImpl extends IInterface {

    int close(IBinder mCb) throws RemoteException;
    int getMultiBlockSecurityStatus(int protocolType, byte[] uid, int start, int numOfBlock, PosByteArray outSecurityStat) throws RemoteException;
    int getSystemInfo(int protocolType, byte[] uid, PosByteArray outSysInfo) throws RemoteException;
    /**
     * inventory, open and close are the only calls here that take no uid argument. Every other
     * command names its target card by protocolType and uid.
     */
    int inventory(int mMode, int afi, PosByteArray outUID) throws RemoteException;
    int lockAFI(int protocolType, byte[] uid) throws RemoteException;
    int lockBlock(int protocolType, byte[] uid, int blkNo) throws RemoteException;
    int lockDSFID(int protocolType, byte[] uid) throws RemoteException;
    int open(IBinder mCb) throws RemoteException;
    int quiet(int protocolType, byte[] uid) throws RemoteException;
    /**
     * The single-block calls take blkNo. The multi-block calls take a start block and a count,
     * NumOfBlk, and both read forms add a readBlkSecInfo flag.
     */
    int readBlock(int protocolType, byte[] uid, int blkNo, boolean readBlkSecInfo, PosByteArray outBlkData) throws RemoteException;
    int readMultiBlock(int protocolType, byte[] uid, int start, int NumOfBlk, boolean readBlkSecInfo, PosByteArray outBlkData) throws RemoteException;
    int reset(int protocolType, byte[] uid) throws RemoteException;
    int select(int protocolType, byte[] uid) throws RemoteException;
    int transmitRawCmd(int protocolType, byte[] cmd, PosByteArray outRsp) throws RemoteException;
    int writeAFI(int protocolType, byte[] uid, int afi) throws RemoteException;
    int writeBlock(int protocolType, byte[] uid, int blkNo, byte[] blkData) throws RemoteException;
    int writeDSFID(int protocolType, byte[] uid, int dsfid) throws RemoteException;
    int writeMultiBlock(int protocolType, byte[] uid, int start, int NumOfBlk, byte[] blkData) throws RemoteException;

    abstract class Stub extends Binder implements IPosViccCardReaderImpl {
        private static final String DESCRIPTOR = "com.pos.sdk.cardreader.IPosViccCardReaderImpl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder, or one that is not a local object of this type, gives null. Callers must
         * check the result before calling any reader method.
         */
        public static IPosViccCardReaderImpl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosViccCardReaderImpl ? (IPosViccCardReaderImpl) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
