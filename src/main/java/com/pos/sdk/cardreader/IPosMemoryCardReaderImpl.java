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
public interface IPosMemoryCardReaderImpl extends IInterface {

    int close(IBinder mCb) throws RemoteException;
    int getSupportCardType() throws RemoteException;
    boolean isSupportCardType(int cardType) throws RemoteException;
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
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getSupportCardType = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isSupportCardType = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_pac = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_status = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_transmitRawCmd = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_verify = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_write = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosMemoryCardReaderImpl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPosMemoryCardReaderImpl) {
                return (IPosMemoryCardReaderImpl) iin;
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
            case TRANSACTION_getSupportCardType: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getSupportCardType();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_isSupportCardType: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                boolean _result = isSupportCardType(_arg0);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_open: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                PosByteArray _arg1 = new PosByteArray();
                IBinder _arg2 = data.readStrongBinder();
                int _result = open(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg1 != null) {
                    reply.writeInt(1);
                    _arg1.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_pac: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                PosByteArray _arg4 = new PosByteArray();
                int _result = pac(_arg0, _arg1, _arg2, _arg3, _arg4);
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
            case TRANSACTION_read: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                int _arg4 = data.readInt();
                int _arg5 = data.readInt();
                PosByteArray _arg6 = new PosByteArray();
                int _result = read(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg6 != null) {
                    reply.writeInt(1);
                    _arg6.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_status: {
                data.enforceInterface(DESCRIPTOR);
                int _result = status();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_transmitRawCmd: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = transmitRawCmd(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg1 != null) {
                    reply.writeInt(1);
                    _arg1.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_update: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                byte[] _arg4 = data.createByteArray();
                int _result = update(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_verify: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                byte[] _arg4 = data.createByteArray();
                int _result = verify(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_write: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                int _arg4 = data.readInt();
                byte[] _arg5 = data.createByteArray();
                int _result = write(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPosMemoryCardReaderImpl {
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
            public int getSupportCardType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSupportCardType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupportCardType(int cardType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardType);
                    mRemote.transact(Stub.TRANSACTION_isSupportCardType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int open(int cardType, PosByteArray rspBuf, IBinder mCb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardType);
                    _data.writeStrongBinder(mCb);
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        rspBuf.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int pac(int cardType, int zone, int opFlag, int specFlag, PosByteArray rspBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardType);
                    _data.writeInt(zone);
                    _data.writeInt(opFlag);
                    _data.writeInt(specFlag);
                    mRemote.transact(Stub.TRANSACTION_pac, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        rspBuf.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int read(int cardType, int zone, int address, int len, int opFlag, int specFlag, PosByteArray rspBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardType);
                    _data.writeInt(zone);
                    _data.writeInt(address);
                    _data.writeInt(len);
                    _data.writeInt(opFlag);
                    _data.writeInt(specFlag);
                    mRemote.transact(Stub.TRANSACTION_read, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        rspBuf.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int status() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_status, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int transmitRawCmd(byte[] reqBuf, PosByteArray rspBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(reqBuf);
                    mRemote.transact(Stub.TRANSACTION_transmitRawCmd, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        rspBuf.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int update(int cardType, int zone, int opFlag, int specFlag, byte[] reqBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardType);
                    _data.writeInt(zone);
                    _data.writeInt(opFlag);
                    _data.writeInt(specFlag);
                    _data.writeByteArray(reqBuf);
                    mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int verify(int cardType, int zone, int opFlag, int specFlag, byte[] reqBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardType);
                    _data.writeInt(zone);
                    _data.writeInt(opFlag);
                    _data.writeInt(specFlag);
                    _data.writeByteArray(reqBuf);
                    mRemote.transact(Stub.TRANSACTION_verify, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int write(int cardType, int zone, int address, int opFlag, int specFlag, byte[] reqBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardType);
                    _data.writeInt(zone);
                    _data.writeInt(address);
                    _data.writeInt(opFlag);
                    _data.writeInt(specFlag);
                    _data.writeByteArray(reqBuf);
                    mRemote.transact(Stub.TRANSACTION_write, _data, _reply, 0);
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
