package com.pos.sdk.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface the security service calls with its events,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}, the local implementation in this process or a {@link Stub.Proxy}
 * that sends each call through the binder.
 */
public interface IPosSecurityListener extends IInterface {

    void onError(int what, int extra) throws RemoteException;
    void onHwSelfCheckRet(int ret, int intData) throws RemoteException;
    void onHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime) throws RemoteException;
    void onInfo(int what, int extra) throws RemoteException;
    void onKeyboardInput(int keyVal) throws RemoteException;
    void onKeyboardShow(byte[] outText, int timeoutMs) throws RemoteException;
    void onPedKeyManageRet(int result) throws RemoteException;
    void onPedPinBlockRet(int ret, byte[] pinResult) throws RemoteException;
    void onPedVerifyPin(int ret, byte[] outData) throws RemoteException;

    abstract class Stub extends Binder implements IPosSecurityListener {
        private static final String DESCRIPTOR = "com.pos.sdk.security.IPosSecurityListener";
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onHwSelfCheckRet = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onHwSensorTriggered = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onKeyboardInput = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onKeyboardShow = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onPedKeyManageRet = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onPedPinBlockRet = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onPedVerifyPin = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosSecurityListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPosSecurityListener) {
                return (IPosSecurityListener) iin;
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
            case TRANSACTION_onError: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                onError(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onHwSelfCheckRet: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                onHwSelfCheckRet(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onHwSensorTriggered: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                byte[] _arg2 = data.createByteArray();
                onHwSensorTriggered(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onInfo: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                onInfo(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onKeyboardInput: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                onKeyboardInput(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onKeyboardShow: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                onKeyboardShow(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onPedKeyManageRet: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                onPedKeyManageRet(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onPedPinBlockRet: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                onPedPinBlockRet(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onPedVerifyPin: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                onPedVerifyPin(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPosSecurityListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onError(int what, int extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onHwSelfCheckRet(int ret, int intData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ret);
                    _data.writeInt(intData);
                    mRemote.transact(Stub.TRANSACTION_onHwSelfCheckRet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(triggered);
                    _data.writeByteArray(sensorValue);
                    _data.writeByteArray(triggerTime);
                    mRemote.transact(Stub.TRANSACTION_onHwSensorTriggered, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInfo(int what, int extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    mRemote.transact(Stub.TRANSACTION_onInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onKeyboardInput(int keyVal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyVal);
                    mRemote.transact(Stub.TRANSACTION_onKeyboardInput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onKeyboardShow(byte[] outText, int timeoutMs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(outText);
                    _data.writeInt(timeoutMs);
                    mRemote.transact(Stub.TRANSACTION_onKeyboardShow, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPedKeyManageRet(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_onPedKeyManageRet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPedPinBlockRet(int ret, byte[] pinResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ret);
                    _data.writeByteArray(pinResult);
                    mRemote.transact(Stub.TRANSACTION_onPedPinBlockRet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPedVerifyPin(int ret, byte[] outData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ret);
                    _data.writeByteArray(outData);
                    mRemote.transact(Stub.TRANSACTION_onPedVerifyPin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
