package com.pos.sdk.servicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the device's servicemanager service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}, the local implementation in this process or a {@link Stub.Proxy}
 * that sends each call through the binder.
 */
public interface IPosServiceManagerService extends IInterface {

    boolean isSupportCardHotSwapNewKeyEvent() throws RemoteException;
    boolean isSupportFeature(String feature) throws RemoteException;
    boolean isSupportHwKeypad() throws RemoteException;
    boolean isSupportMultiUsersCallback() throws RemoteException;
    boolean isSupportSetPrtParamByBatteryLevel() throws RemoteException;
    boolean isSupportSetPrtParamByBatteryVoltage() throws RemoteException;

    abstract class Stub extends Binder implements IPosServiceManagerService {
        private static final String DESCRIPTOR = "com.pos.sdk.servicemanager.IPosServiceManagerService";
        static final int TRANSACTION_isSupportCardHotSwapNewKeyEvent = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isSupportFeature = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isSupportHwKeypad = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isSupportMultiUsersCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isSupportSetPrtParamByBatteryLevel = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isSupportSetPrtParamByBatteryVoltage = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosServiceManagerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPosServiceManagerService) {
                return (IPosServiceManagerService) iin;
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
            case TRANSACTION_isSupportCardHotSwapNewKeyEvent: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isSupportCardHotSwapNewKeyEvent();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isSupportFeature: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                boolean _result = isSupportFeature(_arg0);
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isSupportHwKeypad: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isSupportHwKeypad();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isSupportMultiUsersCallback: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isSupportMultiUsersCallback();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isSupportSetPrtParamByBatteryLevel: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isSupportSetPrtParamByBatteryLevel();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_isSupportSetPrtParamByBatteryVoltage: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = isSupportSetPrtParamByBatteryVoltage();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPosServiceManagerService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isSupportCardHotSwapNewKeyEvent() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSupportCardHotSwapNewKeyEvent, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupportFeature(String feature) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(feature);
                    mRemote.transact(Stub.TRANSACTION_isSupportFeature, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupportHwKeypad() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSupportHwKeypad, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupportMultiUsersCallback() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSupportMultiUsersCallback, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupportSetPrtParamByBatteryLevel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSupportSetPrtParamByBatteryLevel, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupportSetPrtParamByBatteryVoltage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSupportSetPrtParamByBatteryVoltage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
