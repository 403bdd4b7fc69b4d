package com.pos.sdk.emvcore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.pos.sdk.utils.PosByteArray;

/**
 * Binder interface of the device's emvcore service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}, the local implementation in this process or a {@link Stub.Proxy}
 * that sends each call through the binder.
 */
public interface IPosEmvCoreService extends IInterface {

    int EmvAddCapk(PosEmvCapk capk) throws RemoteException;
    void EmvAddCapkRevoc(PosEmvRevocList capkrevoc) throws RemoteException;
    void EmvAddExceptionFile(byte[] buf) throws RemoteException;
    int EmvAddSmCapk(PosEmvSmCapk emvsmcapk) throws RemoteException;
    int EmvAddTermSptApp(PosEmvAppList App) throws RemoteException;
    int EmvCardAuth() throws RemoteException;
    int EmvCheckException() throws RemoteException;
    int EmvCheckPinCnt() throws RemoteException;
    int EmvCheckTermSuptPrint() throws RemoteException;
    void EmvClearMagData(int stripno) throws RemoteException;
    int EmvCompressToJbg(String psJbg_164, String strPath) throws RemoteException;
    int EmvCreateAppList(int ReadLogFlag) throws RemoteException;
    void EmvDelAllCapk() throws RemoteException;
    void EmvDelAllExceptionFile() throws RemoteException;
    int EmvDelAllTermSptApp() throws RemoteException;
    void EmvDelCapk(byte KeyID, byte[] RID) throws RemoteException;
    void EmvDelCapkRevoc(byte ucIndex, byte[] pucRID) throws RemoteException;
    void EmvDelExceptionFile(byte[] buf) throws RemoteException;
    int EmvDelTermSptApp(byte[] AID, int AIDLen) throws RemoteException;
    int EmvDevDetect(int DevInput, int timerOver) throws RemoteException;
    int EmvDevDetectExt(int DevInput, int timerOver, String nfctype) throws RemoteException;
    void EmvDevRelease() throws RemoteException;
    int EmvDoHolderVerify() throws RemoteException;
    void EmvEnvInit(IBinder mICallBack) throws RemoteException;
    void EmvEnvRelease(IBinder mICallBack) throws RemoteException;
    int EmvGetAppListNum() throws RemoteException;
    String EmvGetAppName(int index) throws RemoteException;
    int EmvGetAppSelFlag() throws RemoteException;
    int EmvGetBatchCapture() throws RemoteException;
    String EmvGetCheckSum() throws RemoteException;
    int EmvGetCvmList(byte[] pCvmType) throws RemoteException;
    int EmvGetDefaultDdol() throws RemoteException;
    byte[] EmvGetDefaultDdolValue() throws RemoteException;
    int EmvGetDefaultTdol() throws RemoteException;
    byte[] EmvGetDefaultTdolValue() throws RemoteException;
    int EmvGetEcBalance() throws RemoteException;
    int EmvGetEcBalanceLimit() throws RemoteException;
    PosEmvTmecParam EmvGetEcPara() throws RemoteException;
    int EmvGetExceptionFileCount() throws RemoteException;
    long EmvGetFloorLimit() throws RemoteException;
    int EmvGetForceOnline() throws RemoteException;
    int EmvGetForcePrint() throws RemoteException;
    int EmvGetLanguage() throws RemoteException;
    int EmvGetMaxTargetPer() throws RemoteException;
    String EmvGetMerchantID() throws RemoteException;
    long EmvGetParamFileSize(int ucFileType) throws RemoteException;
    int EmvGetProcOpt() throws RemoteException;
    PosEmvQPbocParam EmvGetQPbocParam() throws RemoteException;
    PosEmvAppList[] EmvGetReadyAppList() throws RemoteException;
    byte[] EmvGetScriptResult() throws RemoteException;
    String EmvGetServerIp() throws RemoteException;
    String EmvGetServerPort() throws RemoteException;
    byte[] EmvGetSysTime() throws RemoteException;
    byte[] EmvGetTacDefault() throws RemoteException;
    byte[] EmvGetTacDenial() throws RemoteException;
    byte[] EmvGetTacOnline() throws RemoteException;
    int EmvGetTargetPer() throws RemoteException;
    PosTermInfo EmvGetTermInfo() throws RemoteException;
    PosEmvParam EmvGetTermPara() throws RemoteException;
    int EmvGetTermPinPassStatus() throws RemoteException;
    int EmvGetTermTransType() throws RemoteException;
    String EmvGetTerminalID() throws RemoteException;
    int EmvGetThreshold() throws RemoteException;
    byte[] EmvGetTlvData(int Tag) throws RemoteException;
    int EmvGetTransChannel() throws RemoteException;
    int EmvIfAdviceNeed() throws RemoteException;
    int EmvInputAmt(String sauthamt, String sbackamt) throws RemoteException;
    int EmvOnlineTrans(int onlineresult, byte[] PosRspCode, byte[] AuthCode, int arg3, byte[] arg4, int arg5, byte[] arg6, int arg7) throws RemoteException;
    int EmvPiccTermProc() throws RemoteException;
    int EmvPreProc(String TransCash) throws RemoteException;
    int EmvProcRestric() throws RemoteException;
    String EmvReadCardLog(int recordNo) throws RemoteException;
    String EmvReadCardLogJson(int recordNo) throws RemoteException;
    int EmvReadEcBalance() throws RemoteException;
    byte[] EmvReadMagData(int stripno) throws RemoteException;
    int EmvReadRecordData() throws RemoteException;
    void EmvRiskManagement() throws RemoteException;
    int EmvSelectApp(int ucFlg, int ReadLogFlag) throws RemoteException;
    int EmvSelectAppForLog(int sel, int ReadLogFlag, int ucFlg) throws RemoteException;
    int EmvSetAppSelFlag(int flag) throws RemoteException;
    int EmvSetBatchCapture(int value) throws RemoteException;
    void EmvSetCertVerifyResult(int result) throws RemoteException;
    int EmvSetDefaultDdol(int flag) throws RemoteException;
    int EmvSetDefaultDdolValue(String DDol) throws RemoteException;
    int EmvSetDefaultTdol(int flag) throws RemoteException;
    int EmvSetDefaultTdolValue(String tDol) throws RemoteException;
    void EmvSetEcBalanceLimit(int limit) throws RemoteException;
    void EmvSetEcPara(PosEmvTmecParam tmecparam) throws RemoteException;
    void EmvSetEncryPinResult(int result) throws RemoteException;
    void EmvSetFingerResult(int result) throws RemoteException;
    int EmvSetFloorLimit(int floorlimit) throws RemoteException;
    int EmvSetForceOnline(int ucFlg) throws RemoteException;
    void EmvSetForcePrint(int Print) throws RemoteException;
    void EmvSetGmSupport(boolean isGmSupport) throws RemoteException;
    int EmvSetLanguage(int language) throws RemoteException;
    int EmvSetMaxTargetPer(int MAXTargetPer) throws RemoteException;
    int EmvSetMerchantID(String MID) throws RemoteException;
    void EmvSetOnlinePinBlk(byte[] pinblk) throws RemoteException;
    void EmvSetOnlinePinResult(int result) throws RemoteException;
    void EmvSetPlainVerifyResult(int result) throws RemoteException;
    int EmvSetQPbocParam(PosEmvQPbocParam emvQPbocParam) throws RemoteException;
    void EmvSetServerIp(String ip) throws RemoteException;
    void EmvSetServerPort(String port) throws RemoteException;
    int EmvSetSysTime(String stime) throws RemoteException;
    int EmvSetTacDefault(String tac) throws RemoteException;
    int EmvSetTacDenial(String tac) throws RemoteException;
    int EmvSetTacOnline(String tac) throws RemoteException;
    int EmvSetTargetPer(int TargetPer) throws RemoteException;
    void EmvSetTermFunc(int func) throws RemoteException;
    void EmvSetTermInfo(PosTermInfo TermInfo) throws RemoteException;
    int EmvSetTermPara(PosEmvParam Param) throws RemoteException;
    int EmvSetTermTransType(int type) throws RemoteException;
    int EmvSetTerminalID(String TID) throws RemoteException;
    int EmvSetThreshold(int Threshold) throws RemoteException;
    void EmvSetTransChannel(int Channel) throws RemoteException;
    int EmvTermActAnalyse() throws RemoteException;
    int EmvTransProc() throws RemoteException;
    int EmvVerifyFinger(byte[] Pin, int PinLen, PosByteArray outdata, PosByteArray sw) throws RemoteException;
    int PiccDoGPOAfterFlashCard() throws RemoteException;
    int PiccSelectAppNoGPO(int ReadLogFlag) throws RemoteException;
    int QPbocDoCvm() throws RemoteException;
    int QPbocFdda() throws RemoteException;
    int QPbocFlashCardReadLastRecord() throws RemoteException;
    int QPbocFlashCardReadPan() throws RemoteException;
    long QPbocGetAvailableOffSpdAmt() throws RemoteException;
    byte[] QPbocGetTerminalTransAttr() throws RemoteException;
    int QPbocIfOffToOnline() throws RemoteException;
    String QPbocReadCardLog(int recordNo) throws RemoteException;
    String QPbocReadCardLogJson(int recordNo) throws RemoteException;
    int QPbocReadPanByReadRecord() throws RemoteException;
    int QPbocReadRecordData() throws RemoteException;
    void QPbocSetTerminalTransAttr(byte[] TransAttr) throws RemoteException;
    int QPbocTerminalProcess() throws RemoteException;
    int QPbocTrans() throws RemoteException;
    int loadRecordToTlv(byte[] records, int recordslen, String fMapJson) throws RemoteException;
    void registerListener(IPosEmvCoreListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IPosEmvCoreService {
        private static final String DESCRIPTOR = "com.pos.sdk.emvcore.IPosEmvCoreService";
        static final int TRANSACTION_EmvAddCapk = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_EmvAddCapkRevoc = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_EmvAddExceptionFile = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_EmvAddSmCapk = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_EmvAddTermSptApp = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_EmvCardAuth = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_EmvCheckException = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_EmvCheckPinCnt = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_EmvCheckTermSuptPrint = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_EmvClearMagData = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_EmvCompressToJbg = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_EmvCreateAppList = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_EmvDelAllCapk = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_EmvDelAllExceptionFile = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_EmvDelAllTermSptApp = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_EmvDelCapk = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_EmvDelCapkRevoc = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_EmvDelExceptionFile = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_EmvDelTermSptApp = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_EmvDevDetect = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_EmvDevDetectExt = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_EmvDevRelease = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_EmvDoHolderVerify = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_EmvEnvInit = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_EmvEnvRelease = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_EmvGetAppListNum = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_EmvGetAppName = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_EmvGetAppSelFlag = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_EmvGetBatchCapture = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_EmvGetCheckSum = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_EmvGetCvmList = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_EmvGetDefaultDdol = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_EmvGetDefaultDdolValue = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_EmvGetDefaultTdol = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_EmvGetDefaultTdolValue = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_EmvGetEcBalance = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_EmvGetEcBalanceLimit = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_EmvGetEcPara = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_EmvGetExceptionFileCount = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_EmvGetFloorLimit = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_EmvGetForceOnline = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_EmvGetForcePrint = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_EmvGetLanguage = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_EmvGetMaxTargetPer = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_EmvGetMerchantID = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_EmvGetParamFileSize = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_EmvGetProcOpt = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_EmvGetQPbocParam = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_EmvGetReadyAppList = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_EmvGetScriptResult = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_EmvGetServerIp = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_EmvGetServerPort = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_EmvGetSysTime = IBinder.FIRST_CALL_TRANSACTION + 52;
        static final int TRANSACTION_EmvGetTacDefault = IBinder.FIRST_CALL_TRANSACTION + 53;
        static final int TRANSACTION_EmvGetTacDenial = IBinder.FIRST_CALL_TRANSACTION + 54;
        static final int TRANSACTION_EmvGetTacOnline = IBinder.FIRST_CALL_TRANSACTION + 55;
        static final int TRANSACTION_EmvGetTargetPer = IBinder.FIRST_CALL_TRANSACTION + 56;
        static final int TRANSACTION_EmvGetTermInfo = IBinder.FIRST_CALL_TRANSACTION + 57;
        static final int TRANSACTION_EmvGetTermPara = IBinder.FIRST_CALL_TRANSACTION + 58;
        static final int TRANSACTION_EmvGetTermPinPassStatus = IBinder.FIRST_CALL_TRANSACTION + 59;
        static final int TRANSACTION_EmvGetTermTransType = IBinder.FIRST_CALL_TRANSACTION + 60;
        static final int TRANSACTION_EmvGetTerminalID = IBinder.FIRST_CALL_TRANSACTION + 61;
        static final int TRANSACTION_EmvGetThreshold = IBinder.FIRST_CALL_TRANSACTION + 62;
        static final int TRANSACTION_EmvGetTlvData = IBinder.FIRST_CALL_TRANSACTION + 63;
        static final int TRANSACTION_EmvGetTransChannel = IBinder.FIRST_CALL_TRANSACTION + 64;
        static final int TRANSACTION_EmvIfAdviceNeed = IBinder.FIRST_CALL_TRANSACTION + 65;
        static final int TRANSACTION_EmvInputAmt = IBinder.FIRST_CALL_TRANSACTION + 66;
        static final int TRANSACTION_EmvOnlineTrans = IBinder.FIRST_CALL_TRANSACTION + 67;
        static final int TRANSACTION_EmvPiccTermProc = IBinder.FIRST_CALL_TRANSACTION + 68;
        static final int TRANSACTION_EmvPreProc = IBinder.FIRST_CALL_TRANSACTION + 69;
        static final int TRANSACTION_EmvProcRestric = IBinder.FIRST_CALL_TRANSACTION + 70;
        static final int TRANSACTION_EmvReadCardLog = IBinder.FIRST_CALL_TRANSACTION + 71;
        static final int TRANSACTION_EmvReadCardLogJson = IBinder.FIRST_CALL_TRANSACTION + 72;
        static final int TRANSACTION_EmvReadEcBalance = IBinder.FIRST_CALL_TRANSACTION + 73;
        static final int TRANSACTION_EmvReadMagData = IBinder.FIRST_CALL_TRANSACTION + 74;
        static final int TRANSACTION_EmvReadRecordData = IBinder.FIRST_CALL_TRANSACTION + 75;
        static final int TRANSACTION_EmvRiskManagement = IBinder.FIRST_CALL_TRANSACTION + 76;
        static final int TRANSACTION_EmvSelectApp = IBinder.FIRST_CALL_TRANSACTION + 77;
        static final int TRANSACTION_EmvSelectAppForLog = IBinder.FIRST_CALL_TRANSACTION + 78;
        static final int TRANSACTION_EmvSetAppSelFlag = IBinder.FIRST_CALL_TRANSACTION + 79;
        static final int TRANSACTION_EmvSetBatchCapture = IBinder.FIRST_CALL_TRANSACTION + 80;
        static final int TRANSACTION_EmvSetCertVerifyResult = IBinder.FIRST_CALL_TRANSACTION + 81;
        static final int TRANSACTION_EmvSetDefaultDdol = IBinder.FIRST_CALL_TRANSACTION + 82;
        static final int TRANSACTION_EmvSetDefaultDdolValue = IBinder.FIRST_CALL_TRANSACTION + 83;
        static final int TRANSACTION_EmvSetDefaultTdol = IBinder.FIRST_CALL_TRANSACTION + 84;
        static final int TRANSACTION_EmvSetDefaultTdolValue = IBinder.FIRST_CALL_TRANSACTION + 85;
        static final int TRANSACTION_EmvSetEcBalanceLimit = IBinder.FIRST_CALL_TRANSACTION + 86;
        static final int TRANSACTION_EmvSetEcPara = IBinder.FIRST_CALL_TRANSACTION + 87;
        static final int TRANSACTION_EmvSetEncryPinResult = IBinder.FIRST_CALL_TRANSACTION + 88;
        static final int TRANSACTION_EmvSetFingerResult = IBinder.FIRST_CALL_TRANSACTION + 89;
        static final int TRANSACTION_EmvSetFloorLimit = IBinder.FIRST_CALL_TRANSACTION + 90;
        static final int TRANSACTION_EmvSetForceOnline = IBinder.FIRST_CALL_TRANSACTION + 91;
        static final int TRANSACTION_EmvSetForcePrint = IBinder.FIRST_CALL_TRANSACTION + 92;
        static final int TRANSACTION_EmvSetGmSupport = IBinder.FIRST_CALL_TRANSACTION + 93;
        static final int TRANSACTION_EmvSetLanguage = IBinder.FIRST_CALL_TRANSACTION + 94;
        static final int TRANSACTION_EmvSetMaxTargetPer = IBinder.FIRST_CALL_TRANSACTION + 95;
        static final int TRANSACTION_EmvSetMerchantID = IBinder.FIRST_CALL_TRANSACTION + 96;
        static final int TRANSACTION_EmvSetOnlinePinBlk = IBinder.FIRST_CALL_TRANSACTION + 97;
        static final int TRANSACTION_EmvSetOnlinePinResult = IBinder.FIRST_CALL_TRANSACTION + 98;
        static final int TRANSACTION_EmvSetPlainVerifyResult = IBinder.FIRST_CALL_TRANSACTION + 99;
        static final int TRANSACTION_EmvSetQPbocParam = IBinder.FIRST_CALL_TRANSACTION + 100;
        static final int TRANSACTION_EmvSetServerIp = IBinder.FIRST_CALL_TRANSACTION + 101;
        static final int TRANSACTION_EmvSetServerPort = IBinder.FIRST_CALL_TRANSACTION + 102;
        static final int TRANSACTION_EmvSetSysTime = IBinder.FIRST_CALL_TRANSACTION + 103;
        static final int TRANSACTION_EmvSetTacDefault = IBinder.FIRST_CALL_TRANSACTION + 104;
        static final int TRANSACTION_EmvSetTacDenial = IBinder.FIRST_CALL_TRANSACTION + 105;
        static final int TRANSACTION_EmvSetTacOnline = IBinder.FIRST_CALL_TRANSACTION + 106;
        static final int TRANSACTION_EmvSetTargetPer = IBinder.FIRST_CALL_TRANSACTION + 107;
        static final int TRANSACTION_EmvSetTermFunc = IBinder.FIRST_CALL_TRANSACTION + 108;
        static final int TRANSACTION_EmvSetTermInfo = IBinder.FIRST_CALL_TRANSACTION + 109;
        static final int TRANSACTION_EmvSetTermPara = IBinder.FIRST_CALL_TRANSACTION + 110;
        static final int TRANSACTION_EmvSetTermTransType = IBinder.FIRST_CALL_TRANSACTION + 111;
        static final int TRANSACTION_EmvSetTerminalID = IBinder.FIRST_CALL_TRANSACTION + 112;
        static final int TRANSACTION_EmvSetThreshold = IBinder.FIRST_CALL_TRANSACTION + 113;
        static final int TRANSACTION_EmvSetTransChannel = IBinder.FIRST_CALL_TRANSACTION + 114;
        static final int TRANSACTION_EmvTermActAnalyse = IBinder.FIRST_CALL_TRANSACTION + 115;
        static final int TRANSACTION_EmvTransProc = IBinder.FIRST_CALL_TRANSACTION + 116;
        static final int TRANSACTION_EmvVerifyFinger = IBinder.FIRST_CALL_TRANSACTION + 117;
        static final int TRANSACTION_PiccDoGPOAfterFlashCard = IBinder.FIRST_CALL_TRANSACTION + 118;
        static final int TRANSACTION_PiccSelectAppNoGPO = IBinder.FIRST_CALL_TRANSACTION + 119;
        static final int TRANSACTION_QPbocDoCvm = IBinder.FIRST_CALL_TRANSACTION + 120;
        static final int TRANSACTION_QPbocFdda = IBinder.FIRST_CALL_TRANSACTION + 121;
        static final int TRANSACTION_QPbocFlashCardReadLastRecord = IBinder.FIRST_CALL_TRANSACTION + 122;
        static final int TRANSACTION_QPbocFlashCardReadPan = IBinder.FIRST_CALL_TRANSACTION + 123;
        static final int TRANSACTION_QPbocGetAvailableOffSpdAmt = IBinder.FIRST_CALL_TRANSACTION + 124;
        static final int TRANSACTION_QPbocGetTerminalTransAttr = IBinder.FIRST_CALL_TRANSACTION + 125;
        static final int TRANSACTION_QPbocIfOffToOnline = IBinder.FIRST_CALL_TRANSACTION + 126;
        static final int TRANSACTION_QPbocReadCardLog = IBinder.FIRST_CALL_TRANSACTION + 127;
        static final int TRANSACTION_QPbocReadCardLogJson = IBinder.FIRST_CALL_TRANSACTION + 128;
        static final int TRANSACTION_QPbocReadPanByReadRecord = IBinder.FIRST_CALL_TRANSACTION + 129;
        static final int TRANSACTION_QPbocReadRecordData = IBinder.FIRST_CALL_TRANSACTION + 130;
        static final int TRANSACTION_QPbocSetTerminalTransAttr = IBinder.FIRST_CALL_TRANSACTION + 131;
        static final int TRANSACTION_QPbocTerminalProcess = IBinder.FIRST_CALL_TRANSACTION + 132;
        static final int TRANSACTION_QPbocTrans = IBinder.FIRST_CALL_TRANSACTION + 133;
        static final int TRANSACTION_loadRecordToTlv = IBinder.FIRST_CALL_TRANSACTION + 134;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 135;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPosEmvCoreService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPosEmvCoreService) {
                return (IPosEmvCoreService) iin;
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
            case TRANSACTION_EmvAddCapk: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvCapk _arg0 = data.readInt() != 0 ? PosEmvCapk.CREATOR.createFromParcel(data) : null;
                int _result = EmvAddCapk(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvAddCapkRevoc: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvRevocList _arg0 = data.readInt() != 0 ? PosEmvRevocList.CREATOR.createFromParcel(data) : null;
                EmvAddCapkRevoc(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvAddExceptionFile: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                EmvAddExceptionFile(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvAddSmCapk: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvSmCapk _arg0 = data.readInt() != 0 ? PosEmvSmCapk.CREATOR.createFromParcel(data) : null;
                int _result = EmvAddSmCapk(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvAddTermSptApp: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvAppList _arg0 = data.readInt() != 0 ? PosEmvAppList.CREATOR.createFromParcel(data) : null;
                int _result = EmvAddTermSptApp(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvCardAuth: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvCardAuth();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvCheckException: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvCheckException();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvCheckPinCnt: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvCheckPinCnt();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvCheckTermSuptPrint: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvCheckTermSuptPrint();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvClearMagData: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                EmvClearMagData(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvCompressToJbg: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                int _result = EmvCompressToJbg(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvCreateAppList: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvCreateAppList(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvDelAllCapk: {
                data.enforceInterface(DESCRIPTOR);
                EmvDelAllCapk();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvDelAllExceptionFile: {
                data.enforceInterface(DESCRIPTOR);
                EmvDelAllExceptionFile();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvDelAllTermSptApp: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvDelAllTermSptApp();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvDelCapk: {
                data.enforceInterface(DESCRIPTOR);
                byte _arg0 = data.readByte();
                byte[] _arg1 = data.createByteArray();
                EmvDelCapk(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvDelCapkRevoc: {
                data.enforceInterface(DESCRIPTOR);
                byte _arg0 = data.readByte();
                byte[] _arg1 = data.createByteArray();
                EmvDelCapkRevoc(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvDelExceptionFile: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                EmvDelExceptionFile(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvDelTermSptApp: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                int _result = EmvDelTermSptApp(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvDevDetect: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _result = EmvDevDetect(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvDevDetectExt: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                String _arg2 = data.readString();
                int _result = EmvDevDetectExt(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvDevRelease: {
                data.enforceInterface(DESCRIPTOR);
                EmvDevRelease();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvDoHolderVerify: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvDoHolderVerify();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvEnvInit: {
                data.enforceInterface(DESCRIPTOR);
                IBinder _arg0 = data.readStrongBinder();
                EmvEnvInit(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvEnvRelease: {
                data.enforceInterface(DESCRIPTOR);
                IBinder _arg0 = data.readStrongBinder();
                EmvEnvRelease(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvGetAppListNum: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetAppListNum();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetAppName: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                String _result = EmvGetAppName(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_EmvGetAppSelFlag: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetAppSelFlag();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetBatchCapture: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetBatchCapture();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetCheckSum: {
                data.enforceInterface(DESCRIPTOR);
                String _result = EmvGetCheckSum();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_EmvGetCvmList: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                int _result = EmvGetCvmList(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetDefaultDdol: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetDefaultDdol();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetDefaultDdolValue: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = EmvGetDefaultDdolValue();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_EmvGetDefaultTdol: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetDefaultTdol();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetDefaultTdolValue: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = EmvGetDefaultTdolValue();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_EmvGetEcBalance: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetEcBalance();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetEcBalanceLimit: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetEcBalanceLimit();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetEcPara: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvTmecParam _result = EmvGetEcPara();
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_EmvGetExceptionFileCount: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetExceptionFileCount();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetFloorLimit: {
                data.enforceInterface(DESCRIPTOR);
                long _result = EmvGetFloorLimit();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_EmvGetForceOnline: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetForceOnline();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetForcePrint: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetForcePrint();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetLanguage: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetLanguage();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetMaxTargetPer: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetMaxTargetPer();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetMerchantID: {
                data.enforceInterface(DESCRIPTOR);
                String _result = EmvGetMerchantID();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_EmvGetParamFileSize: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                long _result = EmvGetParamFileSize(_arg0);
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_EmvGetProcOpt: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetProcOpt();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetQPbocParam: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvQPbocParam _result = EmvGetQPbocParam();
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_EmvGetReadyAppList: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvAppList[] _result = EmvGetReadyAppList();
                reply.writeNoException();
                reply.writeTypedArray(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            case TRANSACTION_EmvGetScriptResult: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = EmvGetScriptResult();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_EmvGetServerIp: {
                data.enforceInterface(DESCRIPTOR);
                String _result = EmvGetServerIp();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_EmvGetServerPort: {
                data.enforceInterface(DESCRIPTOR);
                String _result = EmvGetServerPort();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_EmvGetSysTime: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = EmvGetSysTime();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_EmvGetTacDefault: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = EmvGetTacDefault();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_EmvGetTacDenial: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = EmvGetTacDenial();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_EmvGetTacOnline: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = EmvGetTacOnline();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_EmvGetTargetPer: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetTargetPer();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetTermInfo: {
                data.enforceInterface(DESCRIPTOR);
                PosTermInfo _result = EmvGetTermInfo();
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_EmvGetTermPara: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvParam _result = EmvGetTermPara();
                reply.writeNoException();
                if (_result != null) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_EmvGetTermPinPassStatus: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetTermPinPassStatus();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetTermTransType: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetTermTransType();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetTerminalID: {
                data.enforceInterface(DESCRIPTOR);
                String _result = EmvGetTerminalID();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_EmvGetThreshold: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetThreshold();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvGetTlvData: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _result = EmvGetTlvData(_arg0);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_EmvGetTransChannel: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvGetTransChannel();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvIfAdviceNeed: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvIfAdviceNeed();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvInputAmt: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                String _arg1 = data.readString();
                int _result = EmvInputAmt(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvOnlineTrans: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _arg1 = data.createByteArray();
                byte[] _arg2 = data.createByteArray();
                int _arg3 = data.readInt();
                byte[] _arg4 = data.createByteArray();
                int _arg5 = data.readInt();
                byte[] _arg6 = data.createByteArray();
                int _arg7 = data.readInt();
                int _result = EmvOnlineTrans(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvPiccTermProc: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvPiccTermProc();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvPreProc: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = EmvPreProc(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvProcRestric: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvProcRestric();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvReadCardLog: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                String _result = EmvReadCardLog(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_EmvReadCardLogJson: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                String _result = EmvReadCardLogJson(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_EmvReadEcBalance: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvReadEcBalance();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvReadMagData: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                byte[] _result = EmvReadMagData(_arg0);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_EmvReadRecordData: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvReadRecordData();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvRiskManagement: {
                data.enforceInterface(DESCRIPTOR);
                EmvRiskManagement();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSelectApp: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _result = EmvSelectApp(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSelectAppForLog: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                int _arg2 = data.readInt();
                int _result = EmvSelectAppForLog(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetAppSelFlag: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetAppSelFlag(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetBatchCapture: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetBatchCapture(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetCertVerifyResult: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                EmvSetCertVerifyResult(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetDefaultDdol: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetDefaultDdol(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetDefaultDdolValue: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = EmvSetDefaultDdolValue(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetDefaultTdol: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetDefaultTdol(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetDefaultTdolValue: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = EmvSetDefaultTdolValue(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetEcBalanceLimit: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                EmvSetEcBalanceLimit(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetEcPara: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvTmecParam _arg0 = data.readInt() != 0 ? PosEmvTmecParam.CREATOR.createFromParcel(data) : null;
                EmvSetEcPara(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetEncryPinResult: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                EmvSetEncryPinResult(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetFingerResult: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                EmvSetFingerResult(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetFloorLimit: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetFloorLimit(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetForceOnline: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetForceOnline(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetForcePrint: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                EmvSetForcePrint(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetGmSupport: {
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0 = data.readInt() != 0;
                EmvSetGmSupport(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetLanguage: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetLanguage(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetMaxTargetPer: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetMaxTargetPer(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetMerchantID: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = EmvSetMerchantID(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetOnlinePinBlk: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                EmvSetOnlinePinBlk(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetOnlinePinResult: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                EmvSetOnlinePinResult(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetPlainVerifyResult: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                EmvSetPlainVerifyResult(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetQPbocParam: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvQPbocParam _arg0 = data.readInt() != 0 ? PosEmvQPbocParam.CREATOR.createFromParcel(data) : null;
                int _result = EmvSetQPbocParam(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetServerIp: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                EmvSetServerIp(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetServerPort: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                EmvSetServerPort(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetSysTime: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = EmvSetSysTime(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetTacDefault: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = EmvSetTacDefault(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetTacDenial: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = EmvSetTacDenial(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetTacOnline: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = EmvSetTacOnline(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetTargetPer: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetTargetPer(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetTermFunc: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                EmvSetTermFunc(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetTermInfo: {
                data.enforceInterface(DESCRIPTOR);
                PosTermInfo _arg0 = data.readInt() != 0 ? PosTermInfo.CREATOR.createFromParcel(data) : null;
                EmvSetTermInfo(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvSetTermPara: {
                data.enforceInterface(DESCRIPTOR);
                PosEmvParam _arg0 = data.readInt() != 0 ? PosEmvParam.CREATOR.createFromParcel(data) : null;
                int _result = EmvSetTermPara(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetTermTransType: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetTermTransType(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetTerminalID: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0 = data.readString();
                int _result = EmvSetTerminalID(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetThreshold: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = EmvSetThreshold(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvSetTransChannel: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                EmvSetTransChannel(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_EmvTermActAnalyse: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvTermActAnalyse();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvTransProc: {
                data.enforceInterface(DESCRIPTOR);
                int _result = EmvTransProc();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_EmvVerifyFinger: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                PosByteArray _arg2 = new PosByteArray();
                PosByteArray _arg3 = new PosByteArray();
                int _result = EmvVerifyFinger(_arg0, _arg1, _arg2, _arg3);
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
            case TRANSACTION_PiccDoGPOAfterFlashCard: {
                data.enforceInterface(DESCRIPTOR);
                int _result = PiccDoGPOAfterFlashCard();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_PiccSelectAppNoGPO: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                int _result = PiccSelectAppNoGPO(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_QPbocDoCvm: {
                data.enforceInterface(DESCRIPTOR);
                int _result = QPbocDoCvm();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_QPbocFdda: {
                data.enforceInterface(DESCRIPTOR);
                int _result = QPbocFdda();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_QPbocFlashCardReadLastRecord: {
                data.enforceInterface(DESCRIPTOR);
                int _result = QPbocFlashCardReadLastRecord();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_QPbocFlashCardReadPan: {
                data.enforceInterface(DESCRIPTOR);
                int _result = QPbocFlashCardReadPan();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_QPbocGetAvailableOffSpdAmt: {
                data.enforceInterface(DESCRIPTOR);
                long _result = QPbocGetAvailableOffSpdAmt();
                reply.writeNoException();
                reply.writeLong(_result);
                return true;
            }
            case TRANSACTION_QPbocGetTerminalTransAttr: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _result = QPbocGetTerminalTransAttr();
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_QPbocIfOffToOnline: {
                data.enforceInterface(DESCRIPTOR);
                int _result = QPbocIfOffToOnline();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_QPbocReadCardLog: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                String _result = QPbocReadCardLog(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_QPbocReadCardLogJson: {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                String _result = QPbocReadCardLogJson(_arg0);
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_QPbocReadPanByReadRecord: {
                data.enforceInterface(DESCRIPTOR);
                int _result = QPbocReadPanByReadRecord();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_QPbocReadRecordData: {
                data.enforceInterface(DESCRIPTOR);
                int _result = QPbocReadRecordData();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_QPbocSetTerminalTransAttr: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                QPbocSetTerminalTransAttr(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_QPbocTerminalProcess: {
                data.enforceInterface(DESCRIPTOR);
                int _result = QPbocTerminalProcess();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_QPbocTrans: {
                data.enforceInterface(DESCRIPTOR);
                int _result = QPbocTrans();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_loadRecordToTlv: {
                data.enforceInterface(DESCRIPTOR);
                byte[] _arg0 = data.createByteArray();
                int _arg1 = data.readInt();
                String _arg2 = data.readString();
                int _result = loadRecordToTlv(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_registerListener: {
                data.enforceInterface(DESCRIPTOR);
                IPosEmvCoreListener _arg0 = IPosEmvCoreListener.Stub.asInterface(data.readStrongBinder());
                registerListener(_arg0);
                reply.writeNoException();
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPosEmvCoreService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int EmvAddCapk(PosEmvCapk capk) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (capk != null) {
                        _data.writeInt(1);
                        capk.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_EmvAddCapk, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvAddCapkRevoc(PosEmvRevocList capkrevoc) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (capkrevoc != null) {
                        _data.writeInt(1);
                        capkrevoc.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_EmvAddCapkRevoc, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvAddExceptionFile(byte[] buf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(buf);
                    mRemote.transact(Stub.TRANSACTION_EmvAddExceptionFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvAddSmCapk(PosEmvSmCapk emvsmcapk) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (emvsmcapk != null) {
                        _data.writeInt(1);
                        emvsmcapk.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_EmvAddSmCapk, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvAddTermSptApp(PosEmvAppList App) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (App != null) {
                        _data.writeInt(1);
                        App.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_EmvAddTermSptApp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvCardAuth() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvCardAuth, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvCheckException() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvCheckException, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvCheckPinCnt() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvCheckPinCnt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvCheckTermSuptPrint() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvCheckTermSuptPrint, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvClearMagData(int stripno) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stripno);
                    mRemote.transact(Stub.TRANSACTION_EmvClearMagData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvCompressToJbg(String psJbg_164, String strPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(psJbg_164);
                    _data.writeString(strPath);
                    mRemote.transact(Stub.TRANSACTION_EmvCompressToJbg, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvCreateAppList(int ReadLogFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ReadLogFlag);
                    mRemote.transact(Stub.TRANSACTION_EmvCreateAppList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvDelAllCapk() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvDelAllCapk, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvDelAllExceptionFile() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvDelAllExceptionFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvDelAllTermSptApp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvDelAllTermSptApp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvDelCapk(byte KeyID, byte[] RID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(KeyID);
                    _data.writeByteArray(RID);
                    mRemote.transact(Stub.TRANSACTION_EmvDelCapk, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvDelCapkRevoc(byte ucIndex, byte[] pucRID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(ucIndex);
                    _data.writeByteArray(pucRID);
                    mRemote.transact(Stub.TRANSACTION_EmvDelCapkRevoc, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvDelExceptionFile(byte[] buf) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(buf);
                    mRemote.transact(Stub.TRANSACTION_EmvDelExceptionFile, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvDelTermSptApp(byte[] AID, int AIDLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(AID);
                    _data.writeInt(AIDLen);
                    mRemote.transact(Stub.TRANSACTION_EmvDelTermSptApp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvDevDetect(int DevInput, int timerOver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(DevInput);
                    _data.writeInt(timerOver);
                    mRemote.transact(Stub.TRANSACTION_EmvDevDetect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvDevDetectExt(int DevInput, int timerOver, String nfctype) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(DevInput);
                    _data.writeInt(timerOver);
                    _data.writeString(nfctype);
                    mRemote.transact(Stub.TRANSACTION_EmvDevDetectExt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvDevRelease() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvDevRelease, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvDoHolderVerify() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvDoHolderVerify, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvEnvInit(IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_EmvEnvInit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvEnvRelease(IBinder mICallBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(mICallBack);
                    mRemote.transact(Stub.TRANSACTION_EmvEnvRelease, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvGetAppListNum() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetAppListNum, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String EmvGetAppName(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_EmvGetAppName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetAppSelFlag() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetAppSelFlag, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetBatchCapture() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetBatchCapture, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String EmvGetCheckSum() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetCheckSum, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetCvmList(byte[] pCvmType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pCvmType);
                    mRemote.transact(Stub.TRANSACTION_EmvGetCvmList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetDefaultDdol() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetDefaultDdol, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] EmvGetDefaultDdolValue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetDefaultDdolValue, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetDefaultTdol() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetDefaultTdol, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] EmvGetDefaultTdolValue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetDefaultTdolValue, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetEcBalance() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetEcBalance, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetEcBalanceLimit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetEcBalanceLimit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public PosEmvTmecParam EmvGetEcPara() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                PosEmvTmecParam _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetEcPara, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0 ? PosEmvTmecParam.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetExceptionFileCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetExceptionFileCount, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long EmvGetFloorLimit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetFloorLimit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetForceOnline() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetForceOnline, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetForcePrint() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetForcePrint, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetLanguage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetLanguage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetMaxTargetPer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetMaxTargetPer, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String EmvGetMerchantID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetMerchantID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long EmvGetParamFileSize(int ucFileType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ucFileType);
                    mRemote.transact(Stub.TRANSACTION_EmvGetParamFileSize, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetProcOpt() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetProcOpt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public PosEmvQPbocParam EmvGetQPbocParam() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                PosEmvQPbocParam _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetQPbocParam, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0 ? PosEmvQPbocParam.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public PosEmvAppList[] EmvGetReadyAppList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                PosEmvAppList[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetReadyAppList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArray(PosEmvAppList.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] EmvGetScriptResult() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetScriptResult, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String EmvGetServerIp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetServerIp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String EmvGetServerPort() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetServerPort, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] EmvGetSysTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetSysTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] EmvGetTacDefault() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTacDefault, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] EmvGetTacDenial() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTacDenial, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] EmvGetTacOnline() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTacOnline, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetTargetPer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTargetPer, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public PosTermInfo EmvGetTermInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                PosTermInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTermInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0 ? PosTermInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public PosEmvParam EmvGetTermPara() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                PosEmvParam _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTermPara, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0 ? PosEmvParam.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetTermPinPassStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTermPinPassStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetTermTransType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTermTransType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String EmvGetTerminalID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTerminalID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetThreshold() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetThreshold, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] EmvGetTlvData(int Tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(Tag);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTlvData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvGetTransChannel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvGetTransChannel, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvIfAdviceNeed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvIfAdviceNeed, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvInputAmt(String sauthamt, String sbackamt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sauthamt);
                    _data.writeString(sbackamt);
                    mRemote.transact(Stub.TRANSACTION_EmvInputAmt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvOnlineTrans(int onlineresult, byte[] PosRspCode, byte[] AuthCode, int arg3, byte[] arg4, int arg5, byte[] arg6, int arg7) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(onlineresult);
                    _data.writeByteArray(PosRspCode);
                    _data.writeByteArray(AuthCode);
                    _data.writeInt(arg3);
                    _data.writeByteArray(arg4);
                    _data.writeInt(arg5);
                    _data.writeByteArray(arg6);
                    _data.writeInt(arg7);
                    mRemote.transact(Stub.TRANSACTION_EmvOnlineTrans, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvPiccTermProc() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvPiccTermProc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvPreProc(String TransCash) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(TransCash);
                    mRemote.transact(Stub.TRANSACTION_EmvPreProc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvProcRestric() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvProcRestric, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String EmvReadCardLog(int recordNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(recordNo);
                    mRemote.transact(Stub.TRANSACTION_EmvReadCardLog, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String EmvReadCardLogJson(int recordNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(recordNo);
                    mRemote.transact(Stub.TRANSACTION_EmvReadCardLogJson, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvReadEcBalance() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvReadEcBalance, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] EmvReadMagData(int stripno) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(stripno);
                    mRemote.transact(Stub.TRANSACTION_EmvReadMagData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvReadRecordData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvReadRecordData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvRiskManagement() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvRiskManagement, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvSelectApp(int ucFlg, int ReadLogFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ucFlg);
                    _data.writeInt(ReadLogFlag);
                    mRemote.transact(Stub.TRANSACTION_EmvSelectApp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSelectAppForLog(int sel, int ReadLogFlag, int ucFlg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sel);
                    _data.writeInt(ReadLogFlag);
                    _data.writeInt(ucFlg);
                    mRemote.transact(Stub.TRANSACTION_EmvSelectAppForLog, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetAppSelFlag(int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(flag);
                    mRemote.transact(Stub.TRANSACTION_EmvSetAppSelFlag, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetBatchCapture(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_EmvSetBatchCapture, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvSetCertVerifyResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_EmvSetCertVerifyResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvSetDefaultDdol(int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(flag);
                    mRemote.transact(Stub.TRANSACTION_EmvSetDefaultDdol, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetDefaultDdolValue(String DDol) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(DDol);
                    mRemote.transact(Stub.TRANSACTION_EmvSetDefaultDdolValue, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetDefaultTdol(int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(flag);
                    mRemote.transact(Stub.TRANSACTION_EmvSetDefaultTdol, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetDefaultTdolValue(String tDol) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tDol);
                    mRemote.transact(Stub.TRANSACTION_EmvSetDefaultTdolValue, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvSetEcBalanceLimit(int limit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(limit);
                    mRemote.transact(Stub.TRANSACTION_EmvSetEcBalanceLimit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvSetEcPara(PosEmvTmecParam tmecparam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (tmecparam != null) {
                        _data.writeInt(1);
                        tmecparam.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_EmvSetEcPara, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvSetEncryPinResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_EmvSetEncryPinResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvSetFingerResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_EmvSetFingerResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvSetFloorLimit(int floorlimit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(floorlimit);
                    mRemote.transact(Stub.TRANSACTION_EmvSetFloorLimit, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetForceOnline(int ucFlg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ucFlg);
                    mRemote.transact(Stub.TRANSACTION_EmvSetForceOnline, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvSetForcePrint(int Print) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(Print);
                    mRemote.transact(Stub.TRANSACTION_EmvSetForcePrint, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvSetGmSupport(boolean isGmSupport) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isGmSupport ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_EmvSetGmSupport, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvSetLanguage(int language) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(language);
                    mRemote.transact(Stub.TRANSACTION_EmvSetLanguage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetMaxTargetPer(int MAXTargetPer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(MAXTargetPer);
                    mRemote.transact(Stub.TRANSACTION_EmvSetMaxTargetPer, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetMerchantID(String MID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(MID);
                    mRemote.transact(Stub.TRANSACTION_EmvSetMerchantID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvSetOnlinePinBlk(byte[] pinblk) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pinblk);
                    mRemote.transact(Stub.TRANSACTION_EmvSetOnlinePinBlk, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvSetOnlinePinResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_EmvSetOnlinePinResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvSetPlainVerifyResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    mRemote.transact(Stub.TRANSACTION_EmvSetPlainVerifyResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvSetQPbocParam(PosEmvQPbocParam emvQPbocParam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (emvQPbocParam != null) {
                        _data.writeInt(1);
                        emvQPbocParam.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_EmvSetQPbocParam, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvSetServerIp(String ip) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(ip);
                    mRemote.transact(Stub.TRANSACTION_EmvSetServerIp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvSetServerPort(String port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(port);
                    mRemote.transact(Stub.TRANSACTION_EmvSetServerPort, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvSetSysTime(String stime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(stime);
                    mRemote.transact(Stub.TRANSACTION_EmvSetSysTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetTacDefault(String tac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tac);
                    mRemote.transact(Stub.TRANSACTION_EmvSetTacDefault, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetTacDenial(String tac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tac);
                    mRemote.transact(Stub.TRANSACTION_EmvSetTacDenial, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetTacOnline(String tac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(tac);
                    mRemote.transact(Stub.TRANSACTION_EmvSetTacOnline, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetTargetPer(int TargetPer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(TargetPer);
                    mRemote.transact(Stub.TRANSACTION_EmvSetTargetPer, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvSetTermFunc(int func) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(func);
                    mRemote.transact(Stub.TRANSACTION_EmvSetTermFunc, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void EmvSetTermInfo(PosTermInfo TermInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (TermInfo != null) {
                        _data.writeInt(1);
                        TermInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_EmvSetTermInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvSetTermPara(PosEmvParam Param) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (Param != null) {
                        _data.writeInt(1);
                        Param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_EmvSetTermPara, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetTermTransType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_EmvSetTermTransType, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetTerminalID(String TID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(TID);
                    mRemote.transact(Stub.TRANSACTION_EmvSetTerminalID, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvSetThreshold(int Threshold) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(Threshold);
                    mRemote.transact(Stub.TRANSACTION_EmvSetThreshold, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void EmvSetTransChannel(int Channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(Channel);
                    mRemote.transact(Stub.TRANSACTION_EmvSetTransChannel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int EmvTermActAnalyse() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvTermActAnalyse, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvTransProc() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_EmvTransProc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int EmvVerifyFinger(byte[] Pin, int PinLen, PosByteArray outdata, PosByteArray sw) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(Pin);
                    _data.writeInt(PinLen);
                    mRemote.transact(Stub.TRANSACTION_EmvVerifyFinger, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    if (_reply.readInt() != 0) {
                        outdata.readFromParcel(_reply);
                    }
                    if (_reply.readInt() != 0) {
                        sw.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PiccDoGPOAfterFlashCard() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_PiccDoGPOAfterFlashCard, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int PiccSelectAppNoGPO(int ReadLogFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(ReadLogFlag);
                    mRemote.transact(Stub.TRANSACTION_PiccSelectAppNoGPO, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int QPbocDoCvm() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocDoCvm, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int QPbocFdda() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocFdda, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int QPbocFlashCardReadLastRecord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocFlashCardReadLastRecord, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int QPbocFlashCardReadPan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocFlashCardReadPan, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long QPbocGetAvailableOffSpdAmt() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocGetAvailableOffSpdAmt, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public byte[] QPbocGetTerminalTransAttr() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                byte[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocGetTerminalTransAttr, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int QPbocIfOffToOnline() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocIfOffToOnline, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String QPbocReadCardLog(int recordNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(recordNo);
                    mRemote.transact(Stub.TRANSACTION_QPbocReadCardLog, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String QPbocReadCardLogJson(int recordNo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(recordNo);
                    mRemote.transact(Stub.TRANSACTION_QPbocReadCardLogJson, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int QPbocReadPanByReadRecord() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocReadPanByReadRecord, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int QPbocReadRecordData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocReadRecordData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void QPbocSetTerminalTransAttr(byte[] TransAttr) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(TransAttr);
                    mRemote.transact(Stub.TRANSACTION_QPbocSetTerminalTransAttr, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int QPbocTerminalProcess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocTerminalProcess, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int QPbocTrans() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_QPbocTrans, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int loadRecordToTlv(byte[] records, int recordslen, String fMapJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(records);
                    _data.writeInt(recordslen);
                    _data.writeString(fMapJson);
                    mRemote.transact(Stub.TRANSACTION_loadRecordToTlv, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerListener(IPosEmvCoreListener listener) throws RemoteException {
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
