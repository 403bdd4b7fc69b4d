package com.pos.sdk.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.pos.sdk.utils.PosByteArray;

/**
 * Binder interface of the device's security service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}, the local implementation in this process or a {@link Stub.Proxy}
 * that sends each call through the binder.
 */
public interface IPosSecurityService extends IInterface {

    int GmGetInfo(byte[] requestTag, PosByteArray responseTLV) throws RemoteException;
    String GmGetVersion() throws RemoteException;
    int GmSM2Decrypt(byte[] privkey, byte[] data, PosByteArray extra) throws RemoteException;
    int GmSM2Digest(byte[] pubkey, byte[] userID, byte[] data, PosByteArray extra) throws RemoteException;
    int GmSM2Encrypt(byte[] pubkey, byte[] data, PosByteArray extra) throws RemoteException;
    int GmSM2Sign(byte[] privkey, byte[] data, PosByteArray extra) throws RemoteException;
    int GmSM2Verify(byte[] pubkey, byte[] data, byte[] extra) throws RemoteException;
    int GmSM3Digest(byte[] data, PosByteArray extra) throws RemoteException;
    int GmTransmitData(byte[] data, PosByteArray extra) throws RemoteException;
    int PedCalDes(int calnum, int mode, byte[] indata, PosByteArray outdata) throws RemoteException;
    int PedCancelPinBlock(IBinder mICallBack) throws RemoteException;
    int PedDeleteKeyEntry(String alias) throws RemoteException;
    int PedDukptDes(int index, int keyid, byte[] indata, int mode, byte[] ksn, PosByteArray result, PosByteArray outksn) throws RemoteException;
    int PedDukptIncreaseKsn(int index) throws RemoteException;
    int PedErase() throws RemoteException;
    int PedGetDukptKsn(int index, PosByteArray ksn) throws RemoteException;
    int PedGetKcv(int mode, int tlk, PedKcvInfo kcv, PosByteArray outbuf) throws RemoteException;
    int PedGetKeyEntry(String alias, PosByteArray keyEntryBytes) throws RemoteException;
    long PedGetKeyEntrySize(String alias) throws RemoteException;
    int PedGetMac(int mode, int keyIndex, byte[] data, PosByteArray mac) throws RemoteException;
    int PedGetMacDukpt(int mode, int index, byte[] data, PosByteArray mac, PosByteArray ksn) throws RemoteException;
    int PedGetPinBlock(int type, int keyIndex, int keyid, int format, byte[] curPin, String data, IBinder mICallBack) throws RemoteException;
    int PedGetPsamPinBlock(int slot, int fmt, int timeoutMs, byte[] data, String expPinLenInd, byte[] apduCmd, IBinder mICallBack) throws RemoteException;
    int PedGetRandom(int len, PosByteArray outdata) throws RemoteException;
    PedKeyInfo[] PedGetWriteKeyInfo() throws RemoteException;
    int PedGetWriteKeyResult(int type) throws RemoteException;
    int PedKeyManage(int operation) throws RemoteException;
    String[] PedListKeyEntry(String prefix) throws RemoteException;
    int PedRsaRecover(int index, byte[] in, PosByteArray out) throws RemoteException;
    int PedSetIntervalTime(int tmk, int tak) throws RemoteException;
    int PedSetKeyEntry(String alias, byte[] keyEntryBytes) throws RemoteException;
    int PedSetKeyLayout(byte[] keyLayout, int tpType) throws RemoteException;
    int PedSetKeyTag(byte[] tag) throws RemoteException;
    void PedSetWriteKeyResult(int type, int result) throws RemoteException;
    int PedVerifyCipherPin(int keyIndex, int keyid, int timeout, String data, PedRsaPinKey change, IBinder mICallBack) throws RemoteException;
    int PedVerifyPlainPin(int keyIndex, int keyid, int timeout, String data, IBinder mICallBack) throws RemoteException;
    int PedWriteKey(PedKeyInfo key, PedKcvInfo kcv) throws RemoteException;
    int PedWriteKeyVar(int mode, int index, byte[] key) throws RemoteException;
    int PedWriteRsaKey(int index, byte[] modulus, byte[] exponent) throws RemoteException;
    int PedWriteTIK(int index, int tlk, int keyIndex, byte[] data, byte[] ksn, PedKcvInfo kcv) throws RemoteException;
    int SysActSecurityFun(byte[] customerData, PosByteArray rspData) throws RemoteException;
    boolean SysGetAppServiceState() throws RemoteException;
    int SysGetWriteKeyResult() throws RemoteException;
    int SysHwSelfCheck(int dev, IBinder mICallBack) throws RemoteException;
    int SysRemoteUnlockReq(int timeout, PosByteArray termSn) throws RemoteException;
    int SysRemoteUnlockRsp(int timeout, byte[] ksn) throws RemoteException;
    int SysSensorCheck(byte[] customerData, PosByteArray rspData) throws RemoteException;
    void SysSetAppServiceState(boolean bit, IBinder mICallBack) throws RemoteException;
    void SysSetWriteKeyResult(int result) throws RemoteException;
    void registerListener(IPosSecurityListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IPosSecurityService {
        private static final String DESCRIPTOR = "com.pos.sdk.security.IPosSecurityService";
        static final int TRANSACTION_GmGetInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_GmGetVersion = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_GmSM2Decrypt = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_GmSM2Digest = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_GmSM2Encrypt = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_GmSM2Sign = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_GmSM2Verify = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_GmSM3Digest = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_GmTransmitData = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_PedCalDes = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_PedCancelPinBlock = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_PedDeleteKeyEntry = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_PedDukptDes = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_PedDukptIncreaseKsn = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_PedErase = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_PedGetDukptKsn = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_PedGetKcv = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_PedGetKeyEntry = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_PedGetKeyEntrySize = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_PedGetMac = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_PedGetMacDukpt = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_PedGetPinBlock = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_PedGetPsamPinBlock = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_PedGetRandom = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_PedGetWriteKeyInfo = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_PedGetWriteKeyResult = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_PedKeyManage = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_PedListKeyEntry = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_PedRsaRecover = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_PedSetIntervalTime = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_PedSetKeyEntry = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_PedSetKeyLayout = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_PedSetKeyTag = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_PedSetWriteKeyResult = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_PedVerifyCipherPin = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_PedVerifyPlainPin = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_PedWriteKey = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_PedWriteKeyVar = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_PedWriteRsaKey = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_PedWriteTIK = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_SysActSecurityFun = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_SysGetAppServiceState = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_SysGetWriteKeyResult = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_SysHwSelfCheck = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_SysRemoteUnlockReq = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_SysRemoteUnlockRsp = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_SysSensorCheck = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_SysSetAppServiceState = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_SysSetWriteKeyResult = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 49;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosSecurityService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPosSecurityService) {
                return (IPosSecurityService) iin;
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
            case TRANSACTION_GmGetInfo: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = GmGetInfo(_arg0, _arg1);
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
            case TRANSACTION_GmGetVersion: {
                data.enforceInterface(DESCRIPTOR);
                String _result = GmGetVersion();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_GmSM2Decrypt: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                byte[] _arg1 = data.createByteArray();
                PosByteArray _arg2 = new PosByteArray();
                int _result = GmSM2Decrypt(_arg0, _arg1, _arg2);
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
            case TRANSACTION_GmSM2Digest: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                byte[] _arg1 = data.createByteArray();
                byte[] _arg2 = data.createByteArray();
                PosByteArray _arg3 = new PosByteArray();
                int _result = GmSM2Digest(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg3 != null) {
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_GmSM2Encrypt: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                byte[] _arg1 = data.createByteArray();
                PosByteArray _arg2 = new PosByteArray();
                int _result = GmSM2Encrypt(_arg0, _arg1, _arg2);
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
            case TRANSACTION_GmSM2Sign: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                byte[] _arg1 = data.createByteArray();
                PosByteArray _arg2 = new PosByteArray();
                int _result = GmSM2Sign(_arg0, _arg1, _arg2);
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
            case TRANSACTION_GmSM2Verify: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                byte[] _arg1 = data.createByteArray();
                byte[] _arg2 = data.createByteArray();
                int _result = GmSM2Verify(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_GmSM3Digest: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = GmSM3Digest(_arg0, _arg1);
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
            case TRANSACTION_GmTransmitData: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = GmTransmitData(_arg0, _arg1);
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
            case TRANSACTION_PedCalDes: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                byte[] _arg2 = data.createByteArray();
                PosByteArray _arg3 = new PosByteArray();
                int _result = PedCalDes(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg3 != null) {
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_PedCancelPinBlock: {
                data.enforceInterface(DESCRIPTOR);
                IBinder _arg0 = data.readStrongBinder();
                int _result = PedCancelPinBlock(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedDeleteKeyEntry: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = PedDeleteKeyEntry(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedDukptDes: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                byte[] _arg2 = data.createByteArray();
                int _arg3 = data.readInt();
                byte[] _arg4 = data.createByteArray();
                PosByteArray _arg5 = new PosByteArray();
                PosByteArray _arg6 = new PosByteArray();
                int _result = PedDukptDes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg5 != null) {
                    reply.writeInt(1);
                    _arg5.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                if (_arg6 != null) {
                    reply.writeInt(1);
                    _arg6.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_PedDukptIncreaseKsn: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = PedDukptIncreaseKsn(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedErase: {
                data.enforceInterface(DESCRIPTOR);
                int _result = PedErase();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedGetDukptKsn: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                PosByteArray _arg1 = new PosByteArray();
                int _result = PedGetDukptKsn(_arg0, _arg1);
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
            case TRANSACTION_PedGetKcv: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                PedKcvInfo _arg2 = data.readInt() != 0 ? PedKcvInfo.CREATOR.createFromParcel(data) : null;
                PosByteArray _arg3 = new PosByteArray();
                int _result = PedGetKcv(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg2 != null) {
                    reply.writeInt(1);
                    _arg2.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                if (_arg3 != null) {
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_PedGetKeyEntry: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                PosByteArray _arg1 = new PosByteArray();
                int _result = PedGetKeyEntry(_arg0, _arg1);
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
            case TRANSACTION_PedGetKeyEntrySize: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                long _result = PedGetKeyEntrySize(_arg0);
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_PedGetMac: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                byte[] _arg2 = data.createByteArray();
                PosByteArray _arg3 = new PosByteArray();
                int _result = PedGetMac(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg3 != null) {
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_PedGetMacDukpt: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                byte[] _arg2 = data.createByteArray();
                PosByteArray _arg3 = new PosByteArray();
                PosByteArray _arg4 = new PosByteArray();
                int _result = PedGetMacDukpt(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result);
                if (_arg3 != null) {
                    reply.writeInt(1);
                    _arg3.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                if (_arg4 != null) {
                    reply.writeInt(1);
                    _arg4.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_PedGetPinBlock: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                int _arg3 = data.readInt();
                byte[] _arg4 = data.createByteArray();
                String _arg5 = data.readString();
                IBinder _arg6 = data.readStrongBinder();
                int _result = PedGetPinBlock(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedGetPsamPinBlock: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                byte[] _arg3 = data.createByteArray();
                String _arg4 = data.readString();
                byte[] _arg5 = data.createByteArray();
                IBinder _arg6 = data.readStrongBinder();
                int _result = PedGetPsamPinBlock(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedGetRandom: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                PosByteArray _arg1 = new PosByteArray();
                int _result = PedGetRandom(_arg0, _arg1);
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
            case TRANSACTION_PedGetWriteKeyInfo: {
                data.enforceInterface(DESCRIPTOR);
                PedKeyInfo[] _result = PedGetWriteKeyInfo();
                reply.writeNoException();
                reply.writeTypedArray(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            case TRANSACTION_PedGetWriteKeyResult: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = PedGetWriteKeyResult(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedKeyManage: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = PedKeyManage(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedListKeyEntry: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                String[] _result = PedListKeyEntry(_arg0);
                reply.writeNoException();
                reply.writeStringArray(_result);
                return true;
            }
            case TRANSACTION_PedRsaRecover: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                PosByteArray _arg2 = new PosByteArray();
                int _result = PedRsaRecover(_arg0, _arg1, _arg2);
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
            case TRANSACTION_PedSetIntervalTime: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _result = PedSetIntervalTime(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedSetKeyEntry: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                byte[] _arg1 = data.createByteArray();
                int _result = PedSetKeyEntry(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedSetKeyLayout: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                int _result = PedSetKeyLayout(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedSetKeyTag: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                int _result = PedSetKeyTag(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedSetWriteKeyResult: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                PedSetWriteKeyResult(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_PedVerifyCipherPin: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                String _arg3 = data.readString();
                PedRsaPinKey _arg4 = data.readInt() != 0 ? PedRsaPinKey.CREATOR.createFromParcel(data) : null;
                IBinder _arg5 = data.readStrongBinder();
                int _result = PedVerifyCipherPin(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedVerifyPlainPin: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                String _arg3 = data.readString();
                IBinder _arg4 = data.readStrongBinder();
                int _result = PedVerifyPlainPin(_arg0, _arg1, _arg2, _arg3, _arg4);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedWriteKey: {
                data.enforceInterface(DESCRIPTOR);
                PedKeyInfo _arg0 = data.readInt() != 0 ? PedKeyInfo.CREATOR.createFromParcel(data) : null;
                PedKcvInfo _arg1 = data.readInt() != 0 ? PedKcvInfo.CREATOR.createFromParcel(data) : null;
                int _result = PedWriteKey(_arg0, _arg1);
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
            case TRANSACTION_PedWriteKeyVar: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                byte[] _arg2 = data.createByteArray();
                int _result = PedWriteKeyVar(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedWriteRsaKey: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                byte[] _arg2 = data.createByteArray();
                int _result = PedWriteRsaKey(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PedWriteTIK: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                byte[] _arg3 = data.createByteArray();
                byte[] _arg4 = data.createByteArray();
                PedKcvInfo _arg5 = data.readInt() != 0 ? PedKcvInfo.CREATOR.createFromParcel(data) : null;
                int _result = PedWriteTIK(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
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
            case TRANSACTION_SysActSecurityFun: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = SysActSecurityFun(_arg0, _arg1);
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
            case TRANSACTION_SysGetAppServiceState: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = SysGetAppServiceState();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            }
            case TRANSACTION_SysGetWriteKeyResult: {
                data.enforceInterface(DESCRIPTOR);
                int _result = SysGetWriteKeyResult();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_SysHwSelfCheck: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                IBinder _arg1 = data.readStrongBinder();
                int _result = SysHwSelfCheck(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_SysRemoteUnlockReq: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                PosByteArray _arg1 = new PosByteArray();
                int _result = SysRemoteUnlockReq(_arg0, _arg1);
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
            case TRANSACTION_SysRemoteUnlockRsp: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                int _result = SysRemoteUnlockRsp(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_SysSensorCheck: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                PosByteArray _arg1 = new PosByteArray();
                int _result = SysSensorCheck(_arg0, _arg1);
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
            case TRANSACTION_SysSetAppServiceState: {
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0 = data.readInt() != 0;
                IBinder _arg1 = data.readStrongBinder();
                SysSetAppServiceState(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_SysSetWriteKeyResult: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                SysSetWriteKeyResult(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_registerListener: {
                data.enforceInterface(DESCRIPTOR);
                IPosSecurityListener _arg0 = IPosSecurityListener.Stub.asInterface(data.readStrongBinder());
                registerListener(_arg0);
                reply.writeNoException();
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPosSecurityService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int GmGetInfo(byte[] requestTag, PosByteArray responseTLV) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(requestTag);
                    mRemote.transact(Stub.TRANSACTION_GmGetInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        responseTLV.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String GmGetVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_GmGetVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int GmSM2Decrypt(byte[] privkey, byte[] data, PosByteArray extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(privkey);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_GmSM2Decrypt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        extra.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int GmSM2Digest(byte[] pubkey, byte[] userID, byte[] data, PosByteArray extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pubkey);
                    _data.writeByteArray(userID);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_GmSM2Digest, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        extra.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int GmSM2Encrypt(byte[] pubkey, byte[] data, PosByteArray extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pubkey);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_GmSM2Encrypt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        extra.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int GmSM2Sign(byte[] privkey, byte[] data, PosByteArray extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(privkey);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_GmSM2Sign, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        extra.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int GmSM2Verify(byte[] pubkey, byte[] data, byte[] extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pubkey);
                    _data.writeByteArray(data);
                    _data.writeByteArray(extra);
                    mRemote.transact(Stub.TRANSACTION_GmSM2Verify, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int GmSM3Digest(byte[] data, PosByteArray extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_GmSM3Digest, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        extra.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int GmTransmitData(byte[] data, PosByteArray extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_GmTransmitData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        extra.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedCalDes(int calnum, int mode, byte[] indata, PosByteArray outdata) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(calnum);
                    _data.writeInt(mode);
                    _data.writeByteArray(indata);
                    mRemote.transact(Stub.TRANSACTION_PedCalDes, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outdata.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedCancelPinBlock(IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_PedCancelPinBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedDeleteKeyEntry(String alias) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(alias);
                    mRemote.transact(Stub.TRANSACTION_PedDeleteKeyEntry, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedDukptDes(int index, int keyid, byte[] indata, int mode, byte[] ksn, PosByteArray result, PosByteArray outksn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(keyid);
                    _data.writeByteArray(indata);
                    _data.writeInt(mode);
                    _data.writeByteArray(ksn);
                    mRemote.transact(Stub.TRANSACTION_PedDukptDes, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        result.readFromParcel(_reply);
                    }
                    if (_reply.readInt() != 0) {
                        outksn.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedDukptIncreaseKsn(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_PedDukptIncreaseKsn, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedErase() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_PedErase, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedGetDukptKsn(int index, PosByteArray ksn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_PedGetDukptKsn, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        ksn.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedGetKcv(int mode, int tlk, PedKcvInfo kcv, PosByteArray outbuf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeInt(tlk);
                    if (kcv != null) {
                        _data.writeInt(1);
                        kcv.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_PedGetKcv, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        kcv.readFromParcel(_reply);
                    }
                    if (_reply.readInt() != 0) {
                        outbuf.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedGetKeyEntry(String alias, PosByteArray keyEntryBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(alias);
                    mRemote.transact(Stub.TRANSACTION_PedGetKeyEntry, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        keyEntryBytes.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long PedGetKeyEntrySize(String alias) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(alias);
                    mRemote.transact(Stub.TRANSACTION_PedGetKeyEntrySize, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedGetMac(int mode, int keyIndex, byte[] data, PosByteArray mac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeInt(keyIndex);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_PedGetMac, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        mac.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedGetMacDukpt(int mode, int index, byte[] data, PosByteArray mac, PosByteArray ksn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeInt(index);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_PedGetMacDukpt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        mac.readFromParcel(_reply);
                    }
                    if (_reply.readInt() != 0) {
                        ksn.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedGetPinBlock(int type, int keyIndex, int keyid, int format, byte[] curPin, String data, IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(keyIndex);
                    _data.writeInt(keyid);
                    _data.writeInt(format);
                    _data.writeByteArray(curPin);
                    _data.writeString(data);
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_PedGetPinBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedGetPsamPinBlock(int slot, int fmt, int timeoutMs, byte[] data, String expPinLenInd, byte[] apduCmd, IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(slot);
                    _data.writeInt(fmt);
                    _data.writeInt(timeoutMs);
                    _data.writeByteArray(data);
                    _data.writeString(expPinLenInd);
                    _data.writeByteArray(apduCmd);
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_PedGetPsamPinBlock, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedGetRandom(int len, PosByteArray outdata) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(len);
                    mRemote.transact(Stub.TRANSACTION_PedGetRandom, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outdata.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public PedKeyInfo[] PedGetWriteKeyInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                PedKeyInfo[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_PedGetWriteKeyInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArray(PedKeyInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedGetWriteKeyResult(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_PedGetWriteKeyResult, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedKeyManage(int operation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(operation);
                    mRemote.transact(Stub.TRANSACTION_PedKeyManage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String[] PedListKeyEntry(String prefix) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(prefix);
                    mRemote.transact(Stub.TRANSACTION_PedListKeyEntry, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedRsaRecover(int index, byte[] in, PosByteArray out) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeByteArray(in);
                    mRemote.transact(Stub.TRANSACTION_PedRsaRecover, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        out.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedSetIntervalTime(int tmk, int tak) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(tmk);
                    _data.writeInt(tak);
                    mRemote.transact(Stub.TRANSACTION_PedSetIntervalTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedSetKeyEntry(String alias, byte[] keyEntryBytes) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(alias);
                    _data.writeByteArray(keyEntryBytes);
                    mRemote.transact(Stub.TRANSACTION_PedSetKeyEntry, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedSetKeyLayout(byte[] keyLayout, int tpType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(keyLayout);
                    _data.writeInt(tpType);
                    mRemote.transact(Stub.TRANSACTION_PedSetKeyLayout, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedSetKeyTag(byte[] tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(tag);
                    mRemote.transact(Stub.TRANSACTION_PedSetKeyTag, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void PedSetWriteKeyResult(int type, int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_PedSetWriteKeyResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int PedVerifyCipherPin(int keyIndex, int keyid, int timeout, String data, PedRsaPinKey change, IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyIndex);
                    _data.writeInt(keyid);
                    _data.writeInt(timeout);
                    _data.writeString(data);
                    if (change != null) {
                        _data.writeInt(1);
                        change.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_PedVerifyCipherPin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedVerifyPlainPin(int keyIndex, int keyid, int timeout, String data, IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyIndex);
                    _data.writeInt(keyid);
                    _data.writeInt(timeout);
                    _data.writeString(data);
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_PedVerifyPlainPin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedWriteKey(PedKeyInfo key, PedKcvInfo kcv) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (key != null) {
                        _data.writeInt(1);
                        key.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (kcv != null) {
                        _data.writeInt(1);
                        kcv.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_PedWriteKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        kcv.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedWriteKeyVar(int mode, int index, byte[] key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeInt(index);
                    _data.writeByteArray(key);
                    mRemote.transact(Stub.TRANSACTION_PedWriteKeyVar, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedWriteRsaKey(int index, byte[] modulus, byte[] exponent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeByteArray(modulus);
                    _data.writeByteArray(exponent);
                    mRemote.transact(Stub.TRANSACTION_PedWriteRsaKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PedWriteTIK(int index, int tlk, int keyIndex, byte[] data, byte[] ksn, PedKcvInfo kcv) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    _data.writeInt(tlk);
                    _data.writeInt(keyIndex);
                    _data.writeByteArray(data);
                    _data.writeByteArray(ksn);
                    if (kcv != null) {
                        _data.writeInt(1);
                        kcv.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_PedWriteTIK, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        kcv.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SysActSecurityFun(byte[] customerData, PosByteArray rspData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(customerData);
                    mRemote.transact(Stub.TRANSACTION_SysActSecurityFun, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        rspData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean SysGetAppServiceState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_SysGetAppServiceState, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SysGetWriteKeyResult() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_SysGetWriteKeyResult, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SysHwSelfCheck(int dev, IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(dev);
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_SysHwSelfCheck, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SysRemoteUnlockReq(int timeout, PosByteArray termSn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_SysRemoteUnlockReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        termSn.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SysRemoteUnlockRsp(int timeout, byte[] ksn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeout);
                    _data.writeByteArray(ksn);
                    mRemote.transact(Stub.TRANSACTION_SysRemoteUnlockRsp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int SysSensorCheck(byte[] customerData, PosByteArray rspData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(customerData);
                    mRemote.transact(Stub.TRANSACTION_SysSensorCheck, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        rspData.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void SysSetAppServiceState(boolean bit, IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(bit ? 1 : 0);
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_SysSetAppServiceState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void SysSetWriteKeyResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_SysSetWriteKeyResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerListener(IPosSecurityListener listener) throws RemoteException {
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
        }
    }
}
