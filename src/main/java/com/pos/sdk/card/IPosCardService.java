package com.pos.sdk.card;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.pos.sdk.utils.PosByteArray;
import java.util.ArrayList;
import java.util.List;

/**
 * Binder interface of the device's card service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}, the local implementation in this process or a {@link Stub.Proxy}
 * that sends each call through the binder.
 */
public interface IPosCardService extends IInterface {

    int M1CardKeyAuth(int blockset, int blk_no, byte[] key, byte[] uid) throws RemoteException;
    int M1CardOperateBlock(int cmd, int srcblkno, int value, int dstblkno) throws RemoteException;
    int M1CardReadBlock(int blk_no, PosByteArray responseData) throws RemoteException;
    int M1CardWriteBlock(int blk_no, byte[] data) throws RemoteException;
    int MemoryCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException;
    int MifareCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException;
    int PiccCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException;
    int SidCardGetSidInfo(PosByteArray responseData) throws RemoteException;
    int SidCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException;
    int ViccCardTransmitCmd(int cmdtype, byte[] requestData, PosByteArray responseData) throws RemoteException;
    int close(IBinder mICallBack) throws RemoteException;
    int closeEx(int cardPool, IBinder mICallBack) throws RemoteException;
    int detectCard(Bundle bundle, int timeout) throws RemoteException;
    int detectCardEx(String parameters, int timeout) throws RemoteException;
    int getCardInfo(int category, PosCardInfo cardInfo) throws RemoteException;
    int getCardInfoList(List<PosCardInfo> cardInfos) throws RemoteException;
    int getCurrentOperation() throws RemoteException;
    String getParameters() throws RemoteException;
    int open(int cardPool, Bundle bundle, IBinder mICallBack) throws RemoteException;
    int openEx(int cardPool, String parameters, IBinder mICallBack) throws RemoteException;
    void registerListener(IPosCardListener listener) throws RemoteException;
    int removeCard(Bundle bundle) throws RemoteException;
    int removeCardEx(String parameters) throws RemoteException;
    int resetCard() throws RemoteException;
    int resetCardEx(String param) throws RemoteException;
    void setParameters(String arg0) throws RemoteException;
    int switchCard(int category, Bundle bundle) throws RemoteException;
    int switchCardEx(int category, String parameters) throws RemoteException;
    int transmitApduToCard(byte[] arg0, PosByteArray responseData, PosByteArray responseSw) throws RemoteException;

    abstract class Stub extends Binder implements IPosCardService {
        private static final String DESCRIPTOR = "com.pos.sdk.card.IPosCardService";
        static final int TRANSACTION_M1CardKeyAuth = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_M1CardOperateBlock = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_M1CardReadBlock = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_M1CardWriteBlock = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_MemoryCardTransmitCmd = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_MifareCardTransmitCmd = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_PiccCardTransmitCmd = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_SidCardGetSidInfo = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_SidCardTransmitCmd = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_ViccCardTransmitCmd = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_closeEx = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_detectCard = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_detectCardEx = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getCardInfo = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getCardInfoList = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getCurrentOperation = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getParameters = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_openEx = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_removeCard = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_removeCardEx = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_resetCard = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_resetCardEx = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_setParameters = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_switchCard = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_switchCardEx = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_transmitApduToCard = IBinder.FIRST_CALL_TRANSACTION + 28;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosCardService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPosCardService) {
                return (IPosCardService) iin;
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
            case TRANSACTION_M1CardKeyAuth: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                byte[] _arg2 = data.createByteArray();
                byte[] _arg3 = data.createByteArray();
                int _result = M1CardKeyAuth(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_M1CardOperateBlock: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                int _result = M1CardOperateBlock(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_M1CardReadBlock: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                PosByteArray _arg1 = new PosByteArray();
                int _result = M1CardReadBlock(_arg0, _arg1);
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
            case TRANSACTION_M1CardWriteBlock: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _result = M1CardWriteBlock(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_MemoryCardTransmitCmd: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = MemoryCardTransmitCmd(_arg0, _arg1);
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
            case TRANSACTION_MifareCardTransmitCmd: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = MifareCardTransmitCmd(_arg0, _arg1);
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
            case TRANSACTION_PiccCardTransmitCmd: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = PiccCardTransmitCmd(_arg0, _arg1);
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
            case TRANSACTION_SidCardGetSidInfo: {
                data.enforceInterface(DESCRIPTOR);
                PosByteArray _arg0 = new PosByteArray();
                int _result = SidCardGetSidInfo(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg0 != null) {
                    reply.writeInt(1);
                    _arg0.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_SidCardTransmitCmd: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = SidCardTransmitCmd(_arg0, _arg1);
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
            case TRANSACTION_ViccCardTransmitCmd: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                PosByteArray _arg2 = new PosByteArray();
                int _result = ViccCardTransmitCmd(_arg0, _arg1, _arg2);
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
            case TRANSACTION_close: {
                data.enforceInterface(DESCRIPTOR);
                IBinder _arg0 = data.readStrongBinder();
                int _result = close(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_closeEx: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                IBinder _arg1 = data.readStrongBinder();
                int _result = closeEx(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_detectCard: {
                data.enforceInterface(DESCRIPTOR);
                Bundle _arg0 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                int _arg1 = data.readInt();
                int _result = detectCard(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_detectCardEx: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _arg1 = data.readInt();
                int _result = detectCardEx(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getCardInfo: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                PosCardInfo _arg1 = new PosCardInfo();
                int _result = getCardInfo(_arg0, _arg1);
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
            case TRANSACTION_getCardInfoList: {
                data.enforceInterface(DESCRIPTOR);
                List<PosCardInfo> _arg0 = new ArrayList<PosCardInfo>();
                int _result = getCardInfoList(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeTypedList(_arg0);
                return true;
            }
            case TRANSACTION_getCurrentOperation: {
                data.enforceInterface(DESCRIPTOR);
                int _result = getCurrentOperation();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getParameters: {
                data.enforceInterface(DESCRIPTOR);
                String _result = getParameters();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_open: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                Bundle _arg1 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                IBinder _arg2 = data.readStrongBinder();
                int _result = open(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_openEx: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                String _arg1 = data.readString();
                IBinder _arg2 = data.readStrongBinder();
                int _result = openEx(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_registerListener: {
                data.enforceInterface(DESCRIPTOR);
                IPosCardListener _arg0 = IPosCardListener.Stub.asInterface(data.readStrongBinder());
                registerListener(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_removeCard: {
                data.enforceInterface(DESCRIPTOR);
                Bundle _arg0 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                int _result = removeCard(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_removeCardEx: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = removeCardEx(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_resetCard: {
                data.enforceInterface(DESCRIPTOR);
                int _result = resetCard();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_resetCardEx: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = resetCardEx(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_setParameters: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                setParameters(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_switchCard: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                Bundle _arg1 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                int _result = switchCard(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_switchCardEx: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                String _arg1 = data.readString();
                int _result = switchCardEx(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_transmitApduToCard: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                PosByteArray _arg2 = new PosByteArray();
                int _result = transmitApduToCard(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg1 != null) {
                    reply.writeInt(1);
                    _arg1.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                if (_arg2 != null) {
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPosCardService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int M1CardKeyAuth(int blockset, int blk_no, byte[] key, byte[] uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(blockset);
                    _data.writeInt(blk_no);
                    _data.writeByteArray(key);
                    _data.writeByteArray(uid);
                    mRemote.transact(Stub.TRANSACTION_M1CardKeyAuth, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int M1CardOperateBlock(int cmd, int srcblkno, int value, int dstblkno) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    _data.writeInt(srcblkno);
                    _data.writeInt(value);
                    _data.writeInt(dstblkno);
                    mRemote.transact(Stub.TRANSACTION_M1CardOperateBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int M1CardReadBlock(int blk_no, PosByteArray responseData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(blk_no);
                    mRemote.transact(Stub.TRANSACTION_M1CardReadBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        responseData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int M1CardWriteBlock(int blk_no, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(blk_no);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_M1CardWriteBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int MemoryCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(requestData);
                    mRemote.transact(Stub.TRANSACTION_MemoryCardTransmitCmd, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        responseData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int MifareCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(requestData);
                    mRemote.transact(Stub.TRANSACTION_MifareCardTransmitCmd, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        responseData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PiccCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(requestData);
                    mRemote.transact(Stub.TRANSACTION_PiccCardTransmitCmd, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        responseData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SidCardGetSidInfo(PosByteArray responseData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_SidCardGetSidInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        responseData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SidCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(requestData);
                    mRemote.transact(Stub.TRANSACTION_SidCardTransmitCmd, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        responseData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int ViccCardTransmitCmd(int cmdtype, byte[] requestData, PosByteArray responseData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmdtype);
                    _data.writeByteArray(requestData);
                    mRemote.transact(Stub.TRANSACTION_ViccCardTransmitCmd, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        responseData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int close(IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(mICallBack);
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
            public int closeEx(int cardPool, IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardPool);
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_closeEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int detectCard(Bundle bundle, int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_detectCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int detectCardEx(String parameters, int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(parameters);
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_detectCardEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCardInfo(int category, PosCardInfo cardInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(category);
                    mRemote.transact(Stub.TRANSACTION_getCardInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        cardInfo.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCardInfoList(List<PosCardInfo> cardInfos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCardInfoList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    _reply.readTypedList(cardInfos, PosCardInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentOperation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentOperation, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getParameters() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getParameters, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int open(int cardPool, Bundle bundle, IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardPool);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(mICallBack);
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
            public int openEx(int cardPool, String parameters, IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cardPool);
                    _data.writeString(parameters);
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_openEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerListener(IPosCardListener listener) throws RemoteException {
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
            public int removeCard(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_removeCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int removeCardEx(String parameters) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(parameters);
                    mRemote.transact(Stub.TRANSACTION_removeCardEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int resetCard() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_resetCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int resetCardEx(String param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(param);
                    mRemote.transact(Stub.TRANSACTION_resetCardEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setParameters(String arg0) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg0);
                    mRemote.transact(Stub.TRANSACTION_setParameters, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int switchCard(int category, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(category);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_switchCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int switchCardEx(int category, String parameters) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(category);
                    _data.writeString(parameters);
                    mRemote.transact(Stub.TRANSACTION_switchCardEx, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int transmitApduToCard(byte[] arg0, PosByteArray responseData, PosByteArray responseSw) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(arg0);
                    mRemote.transact(Stub.TRANSACTION_transmitApduToCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        responseData.readFromParcel(_reply);
                    }
                    if (_reply.readInt() != 0) {
                        responseSw.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
