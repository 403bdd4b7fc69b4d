package com.pos.sdk.accessory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.pos.sdk.utils.PosByteArray;

/**
 * Binder interface of the device's accessory service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}, the local implementation in this process or a {@link Stub.Proxy}
 * that sends each call through the binder.
 */
public interface IPosAccessoryService extends IInterface {

    int clearFactoryFlag(int size) throws RemoteException;
    String getApVersion() throws RemoteException;
    int getAttackedLogs(byte[] timeStamp, PosByteArray log) throws RemoteException;
    byte[] getDateTime() throws RemoteException;
    int getFactoryFlag(int size) throws RemoteException;
    int getRFRegister(byte[] src, PosByteArray dstBuf) throws RemoteException;
    int getRFRegisterValue(int addr, int dataAddr) throws RemoteException;
    int getRFTempRegisterValueRaw(byte[] dataIn, PosByteArray dataOut) throws RemoteException;
    String getSdkVersion() throws RemoteException;
    String getSpVersion() throws RemoteException;
    String getVersion(int type) throws RemoteException;
    void registerListener(IPosAccessoryListener listener) throws RemoteException;
    void setBeep(boolean onOff, int freq, int timeMs) throws RemoteException;
    void setDateTime(byte[] config) throws RemoteException;
    int setFactoryFlag(int size) throws RemoteException;
    void setLed(int color, boolean isOn) throws RemoteException;
    void setLedFlash(int color, int onMs, int offMs) throws RemoteException;
    int setParameters(byte[] parameterConfig, PosByteArray rspBuf) throws RemoteException;
    int setProperty(String propName, String propVal) throws RemoteException;
    void setRFRegister(int cardType, int regAddr, int val) throws RemoteException;
    int setRFRegisterRaw(byte[] data) throws RemoteException;
    int setRFTempRegisterRaw(byte[] data) throws RemoteException;
    int switchI2CInteractive(byte[] cmd, PosByteArray rspBuf) throws RemoteException;
    int transmitRawCmd(boolean sync, byte[] cmd, PosByteArray rspBuf) throws RemoteException;
    void unregisterListener(IPosAccessoryListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IPosAccessoryService {
        private static final String DESCRIPTOR = "com.pos.sdk.accessory.IPosAccessoryService";
        static final int TRANSACTION_clearFactoryFlag = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getApVersion = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getAttackedLogs = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getDateTime = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getFactoryFlag = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getRFRegister = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getRFRegisterValue = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getRFTempRegisterValueRaw = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getSdkVersion = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getSpVersion = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setBeep = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setDateTime = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setFactoryFlag = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setLed = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setLedFlash = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setParameters = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setProperty = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setRFRegister = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setRFRegisterRaw = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_setRFTempRegisterRaw = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_switchI2CInteractive = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_transmitRawCmd = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 24;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosAccessoryService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPosAccessoryService) {
                return (IPosAccessoryService) iin;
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
            case TRANSACTION_clearFactoryFlag: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = clearFactoryFlag(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getApVersion: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getApVersion();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getAttackedLogs: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = getAttackedLogs(_arg0, _arg1);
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
            case TRANSACTION_getDateTime: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = getDateTime();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_getFactoryFlag: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = getFactoryFlag(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getRFRegister: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = getRFRegister(_arg0, _arg1);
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
            case TRANSACTION_getRFRegisterValue: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _result = getRFRegisterValue(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getRFTempRegisterValueRaw: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = getRFTempRegisterValueRaw(_arg0, _arg1);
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
            case TRANSACTION_getSdkVersion: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getSdkVersion();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getSpVersion: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getSpVersion();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_getVersion: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                String _result = getVersion(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_registerListener: {
                data.enforceInterface(DESCRIPTOR);
                IPosAccessoryListener _arg0 = IPosAccessoryListener.Stub.asInterface(data.readStrongBinder());
                registerListener(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setBeep: {
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0 = data.readInt() != 0;
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                setBeep(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setDateTime: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                setDateTime(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setFactoryFlag: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = setFactoryFlag(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setLed: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                boolean _arg1 = data.readInt() != 0;
                setLed(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setLedFlash: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                setLedFlash(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setParameters: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = setParameters(_arg0, _arg1);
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
            case TRANSACTION_setProperty: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                int _result = setProperty(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setRFRegister: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                setRFRegister(_arg0, _arg1, _arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setRFRegisterRaw: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                int _result = setRFRegisterRaw(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setRFTempRegisterRaw: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                int _result = setRFTempRegisterRaw(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_switchI2CInteractive: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = switchI2CInteractive(_arg0, _arg1);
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
            case TRANSACTION_transmitRawCmd: {
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0 = data.readInt() != 0;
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
            case TRANSACTION_unregisterListener: {
                data.enforceInterface(DESCRIPTOR);
                IPosAccessoryListener _arg0 = IPosAccessoryListener.Stub.asInterface(data.readStrongBinder());
                unregisterListener(_arg0);
                reply.writeNoException();
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPosAccessoryService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int clearFactoryFlag(int size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(size);
                    mRemote.transact(Stub.TRANSACTION_clearFactoryFlag, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getApVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getApVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getAttackedLogs(byte[] timeStamp, PosByteArray log) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(timeStamp);
                    mRemote.transact(Stub.TRANSACTION_getAttackedLogs, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        log.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] getDateTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDateTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getFactoryFlag(int size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(size);
                    mRemote.transact(Stub.TRANSACTION_getFactoryFlag, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getRFRegister(byte[] src, PosByteArray dstBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(src);
                    mRemote.transact(Stub.TRANSACTION_getRFRegister, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        dstBuf.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getRFRegisterValue(int addr, int dataAddr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(addr);
                    _data.writeInt(dataAddr);
                    mRemote.transact(Stub.TRANSACTION_getRFRegisterValue, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getRFTempRegisterValueRaw(byte[] dataIn, PosByteArray dataOut) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(dataIn);
                    mRemote.transact(Stub.TRANSACTION_getRFTempRegisterValueRaw, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        dataOut.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getSdkVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSdkVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getSpVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSpVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getVersion(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerListener(IPosAccessoryListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBeep(boolean onOff, int freq, int timeMs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(onOff ? 1 : 0);
                    _data.writeInt(freq);
                    _data.writeInt(timeMs);
                    mRemote.transact(Stub.TRANSACTION_setBeep, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDateTime(byte[] config) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(config);
                    mRemote.transact(Stub.TRANSACTION_setDateTime, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setFactoryFlag(int size) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(size);
                    mRemote.transact(Stub.TRANSACTION_setFactoryFlag, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setLed(int color, boolean isOn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(color);
                    _data.writeInt(isOn ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setLed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLedFlash(int color, int onMs, int offMs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(color);
                    _data.writeInt(onMs);
                    _data.writeInt(offMs);
                    mRemote.transact(Stub.TRANSACTION_setLedFlash, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setParameters(byte[] parameterConfig, PosByteArray rspBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(parameterConfig);
                    mRemote.transact(Stub.TRANSACTION_setParameters, _data, _reply, 0);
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
            public int setProperty(String propName, String propVal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(propName);
                    _data.writeString(propVal);
                    mRemote.transact(Stub.TRANSACTION_setProperty, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setRFRegister(int cardType, int regAddr, int val) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardType);
                    _data.writeInt(regAddr);
                    _data.writeInt(val);
                    mRemote.transact(Stub.TRANSACTION_setRFRegister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setRFRegisterRaw(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_setRFRegisterRaw, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setRFTempRegisterRaw(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_setRFTempRegisterRaw, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int switchI2CInteractive(byte[] cmd, PosByteArray rspBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(cmd);
                    mRemote.transact(Stub.TRANSACTION_switchI2CInteractive, _data, _reply, 0);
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
            public int transmitRawCmd(boolean sync, byte[] cmd, PosByteArray rspBuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sync ? 1 : 0);
                    _data.writeByteArray(cmd);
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
            public void unregisterListener(IPosAccessoryListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unregisterListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
