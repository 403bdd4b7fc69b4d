/*
 * Declares the security service's operations and a Stub base class that the service implementation
 * extends. Most operations return an int status and hand data back by filling a caller-supplied
 * PosByteArray. Some also take parcelable key descriptors (PedKeyInfo, PedKcvInfo, PedRsaPinKey)
 * or an untyped IBinder callback. A client gets the implementation by passing the service binder
 * to Stub.asInterface and can register an IPosSecurityListener for events.
 */
package com.pos.sdk.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.pos.sdk.utils.PosByteArray;
import java.util.List;

/**
 * Binder interface of the device's security service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosSecurityService extends IInterface {

    /**
     * These four return their result directly rather than as an int status with a PosByteArray
     * output.
     */
    PedKeyInfo[] PedGetWriteKeyInfo() throws RemoteException;
    String GmGetVersion() throws RemoteException;
    String[] PedListKeyEntry(String prefix) throws RemoteException;
    boolean SysGetAppServiceState() throws RemoteException;
    /**
     * The Gm calls return an int status and write their output into the PosByteArray argument.
     * GmSM2Verify is the exception: its third argument is plain input bytes.
     */
    int GmGetInfo(byte[] requestTag, PosByteArray responseTLV) throws RemoteException;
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
    int PedGetMac(int mode, int keyIndex, byte[] data, PosByteArray mac) throws RemoteException;
    int PedGetMacDukpt(int mode, int index, byte[] data, PosByteArray mac, PosByteArray ksn) throws RemoteException;
    /**
     * The PIN entry and verification calls take an untyped IBinder callback rather than a listener
     * interface. So do PedCancelPinBlock, SysHwSelfCheck and SysSetAppServiceState.
     */
    int PedGetPinBlock(int type, int keyIndex, int keyid, int format, byte[] curPin, String data, IBinder mICallBack) throws RemoteException;
    int PedGetPsamPinBlock(int slot, int fmt, int timeoutMs, byte[] data, String expPinLenInd, byte[] apduCmd, IBinder mICallBack) throws RemoteException;
    int PedGetRandom(int len, PosByteArray outdata) throws RemoteException;
    int PedGetWriteKeyResult(int type) throws RemoteException;
    int PedKeyManage(int operation) throws RemoteException;
    int PedRsaRecover(int index, byte[] in, PosByteArray out) throws RemoteException;
    int PedSetIntervalTime(int tmk, int tak) throws RemoteException;
    int PedSetKeyEntry(String alias, byte[] keyEntryBytes) throws RemoteException;
    int PedSetKeyLayout(byte[] keyLayout, int tpType) throws RemoteException;
    int PedSetKeyTag(byte[] tag) throws RemoteException;
    int PedVerifyCipherPin(int keyIndex, int keyid, int timeout, String data, PedRsaPinKey change, IBinder mICallBack) throws RemoteException;
    int PedVerifyPlainPin(int keyIndex, int keyid, int timeout, String data, IBinder mICallBack) throws RemoteException;
    /**
     * The key check value travels as a PedKcvInfo here and in PedWriteTIK and PedGetKcv, beside
     * the key data itself.
     */
    int PedWriteKey(PedKeyInfo key, PedKcvInfo kcv) throws RemoteException;
    int PedWriteKeyVar(int mode, int index, byte[] key) throws RemoteException;
    int PedWriteRsaKey(int index, byte[] modulus, byte[] exponent) throws RemoteException;
    int PedWriteTIK(int index, int tlk, int keyIndex, byte[] data, byte[] ksn, PedKcvInfo kcv) throws RemoteException;
    int SysActSecurityFun(byte[] customerData, PosByteArray rspData) throws RemoteException;
    int SysGetWriteKeyResult() throws RemoteException;
    int SysHwSelfCheck(int dev, IBinder mICallBack) throws RemoteException;
    int SysRemoteUnlockReq(int timeout, PosByteArray termSn) throws RemoteException;
    int SysRemoteUnlockRsp(int timeout, byte[] ksn) throws RemoteException;
    int SysSensorCheck(byte[] customerData, PosByteArray rspData) throws RemoteException;
    long PedGetKeyEntrySize(String alias) throws RemoteException;
    void PedSetWriteKeyResult(int type, int result) throws RemoteException;
    void SysSetAppServiceState(boolean bit, IBinder mICallBack) throws RemoteException;
    void SysSetWriteKeyResult(int result) throws RemoteException;
    /**
     * Takes the listener object itself, not its binder. In-process, the implementation therefore
     * receives the caller's own instance.
     */
    void registerListener(IPosSecurityListener listener) throws RemoteException;

    /**
     * Abstract base for the service side. A subclass supplies every interface method, and the
     * constructor's attachInterface call registers it under DESCRIPTOR so that queryLocalInterface
     * can find it.
     */
    abstract class Stub extends Binder implements IPosSecurityService {
        private static final String DESCRIPTOR = "com.pos.sdk.security.IPosSecurityService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It also returns null for any binder whose
         * queryLocalInterface gives no IPosSecurityService, such as one in another process or one
         * registered under a different descriptor.
         */
        public static IPosSecurityService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosSecurityService ? (IPosSecurityService) iin : null;
        }

        /**
         * Returns the stub itself, so asInterface(stub.asBinder()) gives back the same stub.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
