package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.pos.sdk.utils.PosByteArray;

/**
 * Binder interface of the device's cardreader service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}, the local implementation in this process or a {@link Stub.Proxy}
 * that sends each call through the binder.
 */
public interface IPosViccCardReaderImpl extends IInterface {

    int close(IBinder mCb) throws RemoteException;
    int getMultiBlockSecurityStatus(int protocolType, byte[] uid, int start, int numOfBlock, PosByteArray outSecurityStat) throws RemoteException;
    int getSystemInfo(int protocolType, byte[] uid, PosByteArray outSysInfo) throws RemoteException;
    int inventory(int mMode, int afi, PosByteArray outUID) throws RemoteException;
    int lockAFI(int protocolType, byte[] uid) throws RemoteException;
    int lockBlock(int protocolType, byte[] uid, int blkNo) throws RemoteException;
    int lockDSFID(int protocolType, byte[] uid) throws RemoteException;
    int open(IBinder mCb) throws RemoteException;
    int quiet(int protocolType, byte[] uid) throws RemoteException;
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
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getMultiBlockSecurityStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getSystemInfo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_inventory = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_lockAFI = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_lockBlock = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_lockDSFID = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_quiet = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_readBlock = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_readMultiBlock = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_select = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_transmitRawCmd = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_writeAFI = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_writeBlock = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_writeDSFID = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_writeMultiBlock = IBinder.FIRST_CALL_TRANSACTION + 17;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosViccCardReaderImpl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPosViccCardReaderImpl) {
                return (IPosViccCardReaderImpl) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_close: {
                data.enforceInterface(DESCRIPTOR);
                IBinder _arg0 = data.readStrongBinder();
                int _result = close(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getMultiBlockSecurityStatus: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                PosByteArray _arg4 = new PosByteArray();
                int _result = getMultiBlockSecurityStatus(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg4 != null) {
                    reply.writeInt(1);
                    _arg4.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_getSystemInfo: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                PosByteArray _arg2 = new PosByteArray();
                int _result = getSystemInfo(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg2 != null) {
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_inventory: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                PosByteArray _arg2 = new PosByteArray();
                int _result = inventory(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg2 != null) {
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_lockAFI: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _result = lockAFI(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_lockBlock: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                int _result = lockBlock(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_lockDSFID: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _result = lockDSFID(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_open: {
                data.enforceInterface(DESCRIPTOR);
                IBinder _arg0 = data.readStrongBinder();
                int _result = open(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_quiet: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _result = quiet(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_readBlock: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                boolean _arg3 = data.readInt() != 0;
                PosByteArray _arg4 = new PosByteArray();
                int _result = readBlock(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg4 != null) {
                    reply.writeInt(1);
                    _arg4.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_readMultiBlock: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                boolean _arg4 = data.readInt() != 0;
                PosByteArray _arg5 = new PosByteArray();
                int _result = readMultiBlock(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg5 != null) {
                    reply.writeInt(1);
                    _arg5.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_reset: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _result = reset(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_select: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _result = select(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_transmitRawCmd: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                PosByteArray _arg2 = new PosByteArray();
                int _result = transmitRawCmd(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg2 != null) {
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_writeAFI: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                int _result = writeAFI(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_writeBlock: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                byte[] _arg3 = data.createByteArray();
                int _result = writeBlock(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_writeDSFID: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                int _result = writeDSFID(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_writeMultiBlock: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                byte[] _arg4 = data.createByteArray();
                int _result = writeMultiBlock(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPosViccCardReaderImpl {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int close(IBinder mCb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(mCb);
                    mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getMultiBlockSecurityStatus(int protocolType, byte[] uid, int start, int numOfBlock, PosByteArray outSecurityStat) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    _data.writeInt(start);
                    _data.writeInt(numOfBlock);
                    mRemote.transact(Stub.TRANSACTION_getMultiBlockSecurityStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outSecurityStat.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getSystemInfo(int protocolType, byte[] uid, PosByteArray outSysInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    mRemote.transact(Stub.TRANSACTION_getSystemInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outSysInfo.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int inventory(int mMode, int afi, PosByteArray outUID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mMode);
                    _data.writeInt(afi);
                    mRemote.transact(Stub.TRANSACTION_inventory, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outUID.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int lockAFI(int protocolType, byte[] uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    mRemote.transact(Stub.TRANSACTION_lockAFI, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int lockBlock(int protocolType, byte[] uid, int blkNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    _data.writeInt(blkNo);
                    mRemote.transact(Stub.TRANSACTION_lockBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int lockDSFID(int protocolType, byte[] uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    mRemote.transact(Stub.TRANSACTION_lockDSFID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int open(IBinder mCb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(mCb);
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int quiet(int protocolType, byte[] uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    mRemote.transact(Stub.TRANSACTION_quiet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int readBlock(int protocolType, byte[] uid, int blkNo, boolean readBlkSecInfo, PosByteArray outBlkData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    _data.writeInt(blkNo);
                    _data.writeInt(readBlkSecInfo ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_readBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outBlkData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int readMultiBlock(int protocolType, byte[] uid, int start, int NumOfBlk, boolean readBlkSecInfo, PosByteArray outBlkData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    _data.writeInt(start);
                    _data.writeInt(NumOfBlk);
                    _data.writeInt(readBlkSecInfo ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_readMultiBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outBlkData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int reset(int protocolType, byte[] uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int select(int protocolType, byte[] uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    mRemote.transact(Stub.TRANSACTION_select, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int transmitRawCmd(int protocolType, byte[] cmd, PosByteArray outRsp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(cmd);
                    mRemote.transact(Stub.TRANSACTION_transmitRawCmd, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outRsp.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int writeAFI(int protocolType, byte[] uid, int afi) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    _data.writeInt(afi);
                    mRemote.transact(Stub.TRANSACTION_writeAFI, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int writeBlock(int protocolType, byte[] uid, int blkNo, byte[] blkData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    _data.writeInt(blkNo);
                    _data.writeByteArray(blkData);
                    mRemote.transact(Stub.TRANSACTION_writeBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int writeDSFID(int protocolType, byte[] uid, int dsfid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    _data.writeInt(dsfid);
                    mRemote.transact(Stub.TRANSACTION_writeDSFID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int writeMultiBlock(int protocolType, byte[] uid, int start, int NumOfBlk, byte[] blkData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protocolType);
                    _data.writeByteArray(uid);
                    _data.writeInt(start);
                    _data.writeInt(NumOfBlk);
                    _data.writeByteArray(blkData);
                    mRemote.transact(Stub.TRANSACTION_writeMultiBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
