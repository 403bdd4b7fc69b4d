/*
 * Declares the EMV processing service. It covers terminal and application setup (supported apps,
 * CAPKs, revocation and exception lists, TAC and DOL values, limits and thresholds) and the steps
 * of a transaction from environment setup through app selection, record reading, authentication,
 * cardholder verification, risk management and online completion. It also has a parallel set of
 * QPboc and Picc steps, plus reads of TLV data and card logs. Events come back through an
 * IPosEmvCoreListener passed to registerListener. Stub.asInterface resolves a binder to the local
 * implementation.
 */
package com.pos.sdk.emvcore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.pos.sdk.utils.PosByteArray;
import java.util.List;

/**
 * Binder interface of the device's emvcore service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosEmvCoreService extends IInterface {

    /**
     * Several getters here return parameter objects (PosEmvParam, PosEmvQPbocParam,
     * PosEmvTmecParam, PosTermInfo) that matching setters further down take back. A caller can
     * read one object, change it and write it back whole.
     */
    PosEmvAppList[] EmvGetReadyAppList() throws RemoteException;
    PosEmvParam EmvGetTermPara() throws RemoteException;
    PosEmvQPbocParam EmvGetQPbocParam() throws RemoteException;
    PosEmvTmecParam EmvGetEcPara() throws RemoteException;
    PosTermInfo EmvGetTermInfo() throws RemoteException;
    String EmvGetAppName(int index) throws RemoteException;
    String EmvGetCheckSum() throws RemoteException;
    String EmvGetMerchantID() throws RemoteException;
    String EmvGetServerIp() throws RemoteException;
    String EmvGetServerPort() throws RemoteException;
    String EmvGetTerminalID() throws RemoteException;
    /**
     * Card logs come in two forms per record number, a plain String and a Json String, for both
     * the Emv and the QPboc paths.
     */
    String EmvReadCardLog(int recordNo) throws RemoteException;
    String EmvReadCardLogJson(int recordNo) throws RemoteException;
    String QPbocReadCardLog(int recordNo) throws RemoteException;
    String QPbocReadCardLogJson(int recordNo) throws RemoteException;
    /**
     * The default DDOL and TDOL values come back as byte[] here but are set as a String through
     * EmvSetDefaultDdolValue and EmvSetDefaultTdolValue. The int forms, EmvGetDefaultDdol and
     * EmvGetDefaultTdol, pair with the setters that take an int flag.
     */
    byte[] EmvGetDefaultDdolValue() throws RemoteException;
    byte[] EmvGetDefaultTdolValue() throws RemoteException;
    byte[] EmvGetScriptResult() throws RemoteException;
    byte[] EmvGetSysTime() throws RemoteException;
    /**
     * The three TAC getters return byte[], while EmvSetTacDefault, EmvSetTacDenial and
     * EmvSetTacOnline take a String. Copying a value from a getter to a setter therefore needs a
     * conversion between bytes and text.
     */
    byte[] EmvGetTacDefault() throws RemoteException;
    byte[] EmvGetTacDenial() throws RemoteException;
    byte[] EmvGetTacOnline() throws RemoteException;
    /**
     * The tag is a single int, so a two-byte tag such as 9F26 is passed as the number 0x9F26
     * (40742) rather than as a byte array.
     */
    byte[] EmvGetTlvData(int Tag) throws RemoteException;
    byte[] EmvReadMagData(int stripno) throws RemoteException;
    byte[] QPbocGetTerminalTransAttr() throws RemoteException;
    int EmvAddCapk(PosEmvCapk capk) throws RemoteException;
    int EmvAddSmCapk(PosEmvSmCapk emvsmcapk) throws RemoteException;
    int EmvAddTermSptApp(PosEmvAppList App) throws RemoteException;
    int EmvCardAuth() throws RemoteException;
    int EmvCheckException() throws RemoteException;
    int EmvCheckPinCnt() throws RemoteException;
    int EmvCheckTermSuptPrint() throws RemoteException;
    int EmvCompressToJbg(String psJbg_164, String strPath) throws RemoteException;
    int EmvCreateAppList(int ReadLogFlag) throws RemoteException;
    int EmvDelAllTermSptApp() throws RemoteException;
    /**
     * The AID bytes come with their length as a separate argument, AIDLen, instead of relying on
     * the array's own length.
     */
    int EmvDelTermSptApp(byte[] AID, int AIDLen) throws RemoteException;
    /**
     * EmvDevDetectExt takes the same input and timer arguments as EmvDevDetect plus an nfctype
     * String.
     */
    int EmvDevDetect(int DevInput, int timerOver) throws RemoteException;
    int EmvDevDetectExt(int DevInput, int timerOver, String nfctype) throws RemoteException;
    int EmvDoHolderVerify() throws RemoteException;
    int EmvGetAppListNum() throws RemoteException;
    int EmvGetAppSelFlag() throws RemoteException;
    int EmvGetBatchCapture() throws RemoteException;
    int EmvGetCvmList(byte[] pCvmType) throws RemoteException;
    int EmvGetDefaultDdol() throws RemoteException;
    int EmvGetDefaultTdol() throws RemoteException;
    int EmvGetEcBalance() throws RemoteException;
    int EmvGetEcBalanceLimit() throws RemoteException;
    int EmvGetExceptionFileCount() throws RemoteException;
    int EmvGetForceOnline() throws RemoteException;
    int EmvGetForcePrint() throws RemoteException;
    int EmvGetLanguage() throws RemoteException;
    int EmvGetMaxTargetPer() throws RemoteException;
    int EmvGetProcOpt() throws RemoteException;
    int EmvGetTargetPer() throws RemoteException;
    int EmvGetTermPinPassStatus() throws RemoteException;
    int EmvGetTermTransType() throws RemoteException;
    int EmvGetThreshold() throws RemoteException;
    int EmvGetTransChannel() throws RemoteException;
    int EmvIfAdviceNeed() throws RemoteException;
    /**
     * Amounts go in as Strings here and in EmvPreProc. By contrast, EmvSetFloorLimit takes an int
     * and EmvGetFloorLimit returns a long, so the floor limit's read and write types differ.
     */
    int EmvInputAmt(String sauthamt, String sbackamt) throws RemoteException;
    /**
     * Takes the online result, the response code and auth code as byte arrays, and then five more
     * arguments named arg3 to arg7, alternating int and byte[].
     */
    int EmvOnlineTrans(int onlineresult, byte[] PosRspCode, byte[] AuthCode, int arg3, byte[] arg4, int arg5, byte[] arg6, int arg7) throws RemoteException;
    int EmvPiccTermProc() throws RemoteException;
    int EmvPreProc(String TransCash) throws RemoteException;
    int EmvProcRestric() throws RemoteException;
    int EmvReadEcBalance() throws RemoteException;
    int EmvReadRecordData() throws RemoteException;
    int EmvSelectApp(int ucFlg, int ReadLogFlag) throws RemoteException;
    int EmvSelectAppForLog(int sel, int ReadLogFlag, int ucFlg) throws RemoteException;
    int EmvSetAppSelFlag(int flag) throws RemoteException;
    int EmvSetBatchCapture(int value) throws RemoteException;
    int EmvSetDefaultDdol(int flag) throws RemoteException;
    int EmvSetDefaultDdolValue(String DDol) throws RemoteException;
    int EmvSetDefaultTdol(int flag) throws RemoteException;
    int EmvSetDefaultTdolValue(String tDol) throws RemoteException;
    int EmvSetFloorLimit(int floorlimit) throws RemoteException;
    int EmvSetForceOnline(int ucFlg) throws RemoteException;
    int EmvSetLanguage(int language) throws RemoteException;
    int EmvSetMaxTargetPer(int MAXTargetPer) throws RemoteException;
    int EmvSetMerchantID(String MID) throws RemoteException;
    int EmvSetQPbocParam(PosEmvQPbocParam emvQPbocParam) throws RemoteException;
    int EmvSetSysTime(String stime) throws RemoteException;
    int EmvSetTacDefault(String tac) throws RemoteException;
    int EmvSetTacDenial(String tac) throws RemoteException;
    int EmvSetTacOnline(String tac) throws RemoteException;
    int EmvSetTargetPer(int TargetPer) throws RemoteException;
    int EmvSetTermPara(PosEmvParam Param) throws RemoteException;
    int EmvSetTermTransType(int type) throws RemoteException;
    int EmvSetTerminalID(String TID) throws RemoteException;
    int EmvSetThreshold(int Threshold) throws RemoteException;
    int EmvTermActAnalyse() throws RemoteException;
    int EmvTransProc() throws RemoteException;
    int EmvVerifyFinger(byte[] Pin, int PinLen, PosByteArray outdata, PosByteArray sw) throws RemoteException;
    int PiccDoGPOAfterFlashCard() throws RemoteException;
    int PiccSelectAppNoGPO(int ReadLogFlag) throws RemoteException;
    int QPbocDoCvm() throws RemoteException;
    int QPbocFdda() throws RemoteException;
    int QPbocFlashCardReadLastRecord() throws RemoteException;
    int QPbocFlashCardReadPan() throws RemoteException;
    int QPbocIfOffToOnline() throws RemoteException;
    int QPbocReadPanByReadRecord() throws RemoteException;
    int QPbocReadRecordData() throws RemoteException;
    int QPbocTerminalProcess() throws RemoteException;
    int QPbocTrans() throws RemoteException;
    int loadRecordToTlv(byte[] records, int recordslen, String fMapJson) throws RemoteException;
    long EmvGetFloorLimit() throws RemoteException;
    long EmvGetParamFileSize(int ucFileType) throws RemoteException;
    long QPbocGetAvailableOffSpdAmt() throws RemoteException;
    void EmvAddCapkRevoc(PosEmvRevocList capkrevoc) throws RemoteException;
    void EmvAddExceptionFile(byte[] buf) throws RemoteException;
    void EmvClearMagData(int stripno) throws RemoteException;
    void EmvDelAllCapk() throws RemoteException;
    void EmvDelAllExceptionFile() throws RemoteException;
    /**
     * Both delete calls take the key index as a single Java byte, which is signed. An index above
     * 127, such as 0x90, must be passed as (byte) 0x90, which is -112.
     */
    void EmvDelCapk(byte KeyID, byte[] RID) throws RemoteException;
    void EmvDelCapkRevoc(byte ucIndex, byte[] pucRID) throws RemoteException;
    void EmvDelExceptionFile(byte[] buf) throws RemoteException;
    void EmvDevRelease() throws RemoteException;
    /**
     * EmvEnvInit and EmvEnvRelease take a callback IBinder, like open and close in the card
     * services. A Stub-based object can be passed, since its asBinder returns itself.
     */
    void EmvEnvInit(IBinder mICallBack) throws RemoteException;
    void EmvEnvRelease(IBinder mICallBack) throws RemoteException;
    void EmvRiskManagement() throws RemoteException;
    /**
     * The Set...Result methods return void, so reporting a certificate, PIN, fingerprint or
     * plain-verify result gives the caller no status back.
     */
    void EmvSetCertVerifyResult(int result) throws RemoteException;
    void EmvSetEcBalanceLimit(int limit) throws RemoteException;
    void EmvSetEcPara(PosEmvTmecParam tmecparam) throws RemoteException;
    void EmvSetEncryPinResult(int result) throws RemoteException;
    void EmvSetFingerResult(int result) throws RemoteException;
    void EmvSetForcePrint(int Print) throws RemoteException;
    void EmvSetGmSupport(boolean isGmSupport) throws RemoteException;
    void EmvSetOnlinePinBlk(byte[] pinblk) throws RemoteException;
    void EmvSetOnlinePinResult(int result) throws RemoteException;
    void EmvSetPlainVerifyResult(int result) throws RemoteException;
    void EmvSetServerIp(String ip) throws RemoteException;
    void EmvSetServerPort(String port) throws RemoteException;
    void EmvSetTermFunc(int func) throws RemoteException;
    void EmvSetTermInfo(PosTermInfo TermInfo) throws RemoteException;
    void EmvSetTransChannel(int Channel) throws RemoteException;
    void QPbocSetTerminalTransAttr(byte[] TransAttr) throws RemoteException;
    void registerListener(IPosEmvCoreListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IPosEmvCoreService {
        private static final String DESCRIPTOR = "com.pos.sdk.emvcore.IPosEmvCoreService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Yields null both for a null binder and for any binder not attached under this DESCRIPTOR
         * in the same process. A caller has to check for null before starting any EMV call.
         */
        public static IPosEmvCoreService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosEmvCoreService ? (IPosEmvCoreService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
