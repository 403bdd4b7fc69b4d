package com.pos.sdk.emvcore;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;
import com.pos.sdk.PosLog;
import com.pos.sdk.servicemanager.PosServiceManager;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosUtils;

import java.util.ArrayList;

/**
 * Client-side front end for the EMV core service. Every EMV call is forwarded over Binder, and
 * service events are re-dispatched to the registered EventListeners on one looper thread. Remote
 * failures never reach the caller as exceptions. They are printed, and the method returns its
 * default (-1, -1L or null) or, for void methods, returns silently.
 */
public class PosEmvCoreManager {
    private static final String TAG = "PosEmvCoreManager";
    private static final boolean DEBUG = PosConstants.DEBUG;
    /**
     * Created eagerly when the class is first loaded. The looper chosen in the constructor
     * therefore belongs to whichever thread triggers that load, not to the thread that later calls
     * getDefault().
     */
    private static PosEmvCoreManager mInstance = new PosEmvCoreManager();

    /**
     * Card support flags
     */
    public static int SUPPORT_ICC = 1;
    /**
     * SUPPORT_* values are single bits, so they combine with |. For example, SUPPORT_ICC |
     * SUPPORT_QPBOC = 1 | 4 = 5.
     */
    public static int SUPPORT_PICC = 1<<1;
    public static int SUPPORT_QPBOC = 1<<2;

    /** Support contact IC card */
    public static final int DEVICC   = 1;
    /** Support magnetic strip card */
    public static final int DEVMAG   = 1<<1;
    /** Support contactless card */
    public static final int DEVPICC  = 1<<2;
    /** Support encrypted magnetic card */
    public static final int DEVENCMAG  = 1<<3;

    /** Cash transaction */
    public static final int EMV_CASH          = 01;
    /** Commodity transaction */
    public static final int EMV_GOODS         = 02;
    /** Service transaction */
    public static final int EMV_SERVICE       = 04;
    /** Cash back transaction */
    public static final int EMV_CASHBACK      = 8;
    /** Inquiry transaction */
    public static final int EMV_INQUIRY       = 0x10;

    /** Transfer transaction */
    public static final int EMV_TRANSFER      = 0x20;
    /** Payment transaction */
    public static final int EMV_PAYMENT       = 0x40;
    /** Administrative transaction */
    public static final int EMV_ADMIN         =  0x80;
    /** Cash deposit transaction */
    public static final int EMV_CASHDEPOSIT   = 0x90;
    /** IC card load for point load transaction */
    public static final int EMV_LOAD          =  0x91;
    /** Pre-authorization transaction */
    public static final int EMV_PREAUTH       =  0x92;
    /** Determine to load for class load and non-class load */
    public static final int EMV_LOAD_SPEC     =  0x93;
    /** Non-class load */
    public static final int EMV_LOAD_UNSPEC   =  0x94;

    /** Select all file types */
    public static final int EMV_PARAM_FILE_TYPE_ALL        = 0xFFFF;
    /** Select transaction log file */
    public static final int EMV_PARAM_FILE_TYPE_TRANSLOG   = 0x0001;
    /** Select TermParamdefault file */
    public static final int EMV_PARAM_FILE_TYPE_TERMPARAM  = 0x0002;
    /** Select TermInfodefault file */
    public static final int EMV_PARAM_FILE_TYPE_TERMINFO   = 0x0004;
    /** Select AppListdefault file */
    public static final int EMV_PARAM_FILE_TYPE_APPLIST    = 0x0008;
    /** Select CAPK file */
    public static final int EMV_PARAM_FILE_TYPE_CAPK       = 0x0010;


    /**
     * Listener for receiving EMV core notifications.
     */
    public interface EventListener {

        public void onInfo(PosEmvCoreManager who, int cmd, int arg);

        public void onError(PosEmvCoreManager who, int what, int extra);

        public void onCardDetected(PosEmvCoreManager who, int status);

    }


    /**
     * Message codes used only between EmvCoreListener and EventHandler. They only need to be
     * distinct from each other.
     */
    private static final int EMVCORE_MSG_ONINFO = 0x01;
    private static final int EMVCORE_MSG_ONERROR = 0x02;
    private static final int EMVCORE_MSG_DETECTED = 0x03;

    /**
     * Every read and write shown here is done while holding this list's own monitor.
     */
    private ArrayList<EventListener> mListeners = new ArrayList<>();

    /**
     * Runs once, from the static initializer of mInstance.
     */
    private PosEmvCoreManager() {
        Looper looper;
        // Prefer the current thread's looper, then the main looper, so listener callbacks run on a
        // looper thread rather than on a Binder thread.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            // With no handler, the remote callbacks in EmvCoreListener drop every event, because
            // each one checks mEventHandler for null.
            mEventHandler = null;
        }
        // One Binder object for the lifetime of the singleton. EmvEnvInit and EmvEnvRelease both
        // pass this same object, so both calls carry one identity for this manager.
        mICallBack = new Binder();
        mEmvCoreListener = new EmvCoreListener();

        try {
            // Registers the remote callback before any local listener exists. If this throws
            // RemoteException, the failure is only printed. registerListener tries again when the
            // local list next reaches exactly one entry.
            getService().registerListener(mEmvCoreListener);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        PosUtils.checkVersion(TAG);
    }

    public static PosEmvCoreManager getDefault() {
        return mInstance;
    }

    /**
     * The service is looked up on every call and not cached. If the service is not registered,
     * asInterface returns null, and the calls in this class then throw NullPointerException. Only
     * RemoteException is caught here.
     */
    private IPosEmvCoreService getService() {
        return IPosEmvCoreService.Stub.asInterface(ServiceManager.getService("com.pos.service.emvcore"));
    }

    private EventHandler mEventHandler;

    private IBinder mICallBack;

    private EmvCoreListener mEmvCoreListener;


    /**
     * Runs on the looper chosen in the constructor and fans each message out to every registered
     * listener.
     */
    private class EventHandler extends Handler {
        private PosEmvCoreManager mEmvCoreManager;

        public EventHandler(PosEmvCoreManager c, Looper looper) {
            super(looper);
            mEmvCoreManager = c;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EMVCORE_MSG_ONINFO: {
                    // The lock is held for the whole delivery loop, so registerListener and
                    // unregisterListener on other threads wait until all listeners have been
                    // called.
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<>(mListeners)) {
                            // Exceptions are caught per listener, so one failing listener does not
                            // stop delivery to the ones after it.
                            try {
                                if (DEBUG) PosLog.d(TAG, "onInfo listener= " + listener);
                                listener.onInfo(mEmvCoreManager, msg.arg1,msg.arg2);
                            } catch(Exception ex) {
                                PosLog.e(TAG, "Listener for onInfo failed", ex);
                            }
                        }
                    }
                    break;
                }
                case EMVCORE_MSG_ONERROR: {
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<>(mListeners)) {
                            try {
                                if (DEBUG) PosLog.d(TAG, "onError listener= " + listener);
                                listener.onError(mEmvCoreManager, msg.arg1, msg.arg2);
                            } catch(Exception ex) {
                                PosLog.e(TAG, "Listener for onError failed", ex);
                            }
                        }
                    }
                    break;
                }
                case EMVCORE_MSG_DETECTED: {
                    synchronized (mListeners) {
                        for (EventListener listener : new ArrayList<>(mListeners)) {
                            try {
                                if (DEBUG) PosLog.d(TAG, "onCardDetected listener= " + listener);
                                // Only arg1 carries data for card detection. onCardDetected posts
                                // 0 as arg2, and that value is never read.
                                listener.onCardDetected(mEmvCoreManager, msg.arg1);
                            } catch(Exception ex) {
                                PosLog.e(TAG, "Listener for onCardDetected failed", ex);
                            }
                        }
                    }
                    break;
                }
            }
        }


    }



    /**
     * Remote side of the callback. Its methods are invoked on Binder threads. Each one only posts
     * a message, which moves the work onto the handler's looper thread and keeps the Binder thread
     * from blocking on listener code.
     */
    private class EmvCoreListener extends IPosEmvCoreListener.Stub {

        @Override
        public void onInfo(int cmd, int arg) {
            if (mEventHandler != null) {
                // cmd travels as arg1 and arg as arg2; EventHandler passes them to onInfo in that
                // order.
                mEventHandler.sendMessage(mEventHandler.obtainMessage(EMVCORE_MSG_ONINFO, cmd, arg));
            }
        }

        @Override
        public void onError(int cmd, int err) {
            if (mEventHandler != null) {
                // cmd travels as arg1 and err as arg2; they reach EventListener.onError as what
                // and extra.
                mEventHandler.sendMessage(mEventHandler.obtainMessage(EMVCORE_MSG_ONERROR, cmd, err));
            }
        }

        /**
         *
         * @param type card type,Value:PosEmvCoreManager.DEVICC,PosEmvCoreManager.DEVPICC,PosEmvCoreManager.DEVMAG
         */
        @Override
        public void onCardDetected(int type) {
            if (mEventHandler != null) {
                // The card type goes in arg1 and is delivered to onCardDetected as status.
                mEventHandler.sendMessage(mEventHandler.obtainMessage(EMVCORE_MSG_DETECTED, type, 0));
            }
        }

    }


    /**
     * Pattern shared by the int wrappers: -1 means the remote call threw RemoteException, but the
     * service may also return -1 on its own. A -1 result alone does not tell the two apart.
     */
    public int EmvAddCapk (PosEmvCapk capk) {
        // A RemoteException leaves this -1 in place, so the caller sees -1 without knowing whether
        // the CAPK was rejected or the call failed.
        int ret = -1;

        try {
           ret = getService().EmvAddCapk(capk);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * add the certificate revocation list
     * @param capkrevoc add the certificate revocation list（CA Public Key）
     */
    public void EmvAddCapkRevoc (PosEmvRevocList capkrevoc) {

        // Void wrappers give the caller no result. A failed remote call is only printed, so the
        // caller cannot tell whether the revocation entry was added.
        try {
            getService().EmvAddCapkRevoc(capkrevoc);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * add the card blacklist
     * @param buf each blacklist length is 10 bytes，the first byte is card No length，followed by card No，format:the length+card No+0x0F
     */
    public void EmvAddExceptionFile (byte[] buf) {
        try {
            // Per the entry layout in the javadoc, buf should hold whole 10-byte entries. This
            // wrapper passes buf to the service unchanged, without checking its length.
            getService().EmvAddExceptionFile(buf);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * add the AID
     * @param App add the supported AID
     * @return	 0:success
     -10000~-10010:The parameter is incorrect
     401:No such file or directory
     */
    public int EmvAddTermSptApp (PosEmvAppList App) {

        int ret = -1;
        try {
            ret = getService().EmvAddTermSptApp(App);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;

    }


    /**
     * delete the AID
     * @param AID        [in]AID
     * @param AIDLen     [in]Length
     * @return			0  success
     -10000~-10010	parameter incorrect
     411  No such file or directory
     */
    public int EmvDelTermSptApp (byte[] AID, int AIDLen) {

        int ret = -1;
        try {
            // AID and AIDLen are passed separately and unchanged. The service receives whatever
            // length is given, even if it differs from AID.length.
            ret = getService().EmvDelTermSptApp(AID,AIDLen);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Card Authentication
     * @return	 0:success
     492:Can't open the device
     493:IC card powered on failed
     507:Get card status failed
     510:Card authentication failed
     515:Trading fileds are insufficient
     516:Record data doesn't exist
     517:The transaction can't be continued due to the card's abnormality
     518:The transaction is interrupted for a reason not exist
     */
    public int EmvCardAuth () {
        int ret = -1;

        try {
            ret = getService().EmvCardAuth();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int EmvCheckException () {
        int result = -1;

        try {
            result = getService().EmvCheckException();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Check the number of remaining input password
     * @return 	Returned result:
     * 8 PIN not input or input not complete
     * 1 PIN verification succeed
     * 0 PIN verification failed
     * 4 The last PIN verification failed
     * 5 Must use smart card reader to input the password (not support now)
     * 6  PIN verification failed,card locked
     * <0  fail（refer the error code meaning)
     */
    public int EmvCheckPinCnt () {
        // -1 from a RemoteException falls inside the documented "<0 fail" range, so it reads as a
        // service error code.
        int result = -1;

        try {
            result = getService().EmvCheckPinCnt();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Check whether support print
     * @return	 *  EMV_TRUE Support print
     * EMV_FALSE not support print
     */
    public int EmvCheckTermSuptPrint () {
        int result = -1;

        try {
            result = getService().EmvCheckTermSuptPrint();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    /**
     * create Application list for contactless card
     * @param ReadLogFlag read log flag
     * @return success or failure
     */
    public int EmvCreateAppList (int ReadLogFlag) {
        int ret = -1;

        try {
            ret = getService().EmvCreateAppList(ReadLogFlag);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * delete all CAPK
     */
    public void EmvDelAllCapk () {

        try {
            getService().EmvDelAllCapk();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * delete all blacklist
     */
    public void EmvDelAllExceptionFile () {

        try {
            getService().EmvDelAllExceptionFile();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * delete all AID
     * @return  0	success
     -10000—-10010	parameter incorrect
     */
    public int EmvDelAllTermSptApp () {

        int ret = -1;
        try {
            ret = getService().EmvDelAllTermSptApp();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * delete the CAPK
     * @param KeyID   table index
     * @param RID     Registered application provider identifier (40bits)
     */
    public void EmvDelCapk (byte KeyID, byte[] RID) {

        try {
            getService().EmvDelCapk(KeyID,RID);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * delete the certificate revocation list
     * @param ucIndex  CA Public Key Index
     * @param pucRID   RID
     */
    public void EmvDelCapkRevoc (byte ucIndex, byte[] pucRID) {
        try {
            getService().EmvDelCapkRevoc(ucIndex,pucRID);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * delete a blacklist
     * @param buf each blacklist length is 10 bytes，the first byte is card No length，followed by card No，format:the length+card No+0x0F
     */
    public void EmvDelExceptionFile (byte[] buf) {
        try {
            getService().EmvDelExceptionFile(buf);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * device detection
     * @param DevInput device type   PosEmvCoreManager.DEVICC|PosEmvCoreManager.DEVPICC
     * @param timerOver timeout
     * @return		 0:success
     -10000—10010	The parameter is incorrect
     492:Can't open the device
     610:Some devices are closed
     1074227200:Timeout
     */
    public int EmvDevDetect (int DevInput, int timerOver) {
        // DevInput is a bitmask of the DEV* constants. For example, DEVICC | DEVPICC = 1 | 4 = 5
        // waits for a contact or contactless card, and adding DEVMAG gives 7.
        int ret = -1;

        try {
            ret = getService().EmvDevDetect(DevInput,timerOver);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * device reset
     */
    public void EmvDevRelease () {

        try {
            getService().EmvDevRelease();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * do the holder authentication
     * @return		 Returned result
     0x00 The offline plaintext PIN verification succeed
     0x02 The online PIN verification succeed.
     0x06 Failed to get password
     0xFD Fail
     0xFF Cancelled
     0x04 The last input of PIN verification failed,the password box will disappear and return	*
     0x05 Error occurred in transaction process,terminate the card authentication
     >0xA000 Echo enciphered PIN
     */
    public int EmvDoHolderVerify () {
        int ret = -1;

        try {
            ret = getService().EmvDoHolderVerify();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * EMV Environment initialization
     */
    public void EmvEnvInit () {

        try {

            // Must use the same mICallBack later passed to EmvEnvRelease. Both calls pass this
            // manager's single Binder object.
            getService().EmvEnvInit(mICallBack);

        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * release the EMV Environment
     */
    public void EmvEnvRelease () {

        try {
            // Passes the same Binder object that EmvEnvInit sent.
            getService().EmvEnvRelease(mICallBack);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Check the number of the application list
     * @return   0<= the number of loaded AID
     -10001:memory alloc fail
     */
    public int EmvGetAppListNum () {
        // The documented results are a count of 0 or more, or -10001. A -1 here can only come from
        // a RemoteException.
        int ret = -1;

        try {
            ret = getService().EmvGetAppListNum();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     *  get the application name
     * @param index  AID index
     */
    public String EmvGetAppName (int index) {
        // null means the remote call failed. Whatever the service returns for an out-of-range
        // index is passed through unchanged.
        String ret = null;

        try {
            ret = getService().EmvGetAppName(index);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * get application choose flag
     * @return    application choose flag:
     * 1 	if matches, choose automatically
     * 2 	by cardholder choice
     * 0 	by priority choice
     */
    public int EmvGetAppSelFlag () {
        // The documented flags are 0, 1 and 2, so -1 is outside that set. It means the remote call
        // failed, unless the service itself returns -1.
        int ret = -1;

        try {
            ret = getService().EmvGetAppSelFlag();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * Get batch capture parameter
     * @return	Success:Parameter value;
     failure:Return -1
     */
    public int EmvGetBatchCapture () {
        // The documented service failure value is also -1, so a RemoteException and a service-side
        // failure look the same to the caller.
        int ret = -1;

        try {
            ret = getService().EmvGetBatchCapture();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * Get checksum information
     * @return  	Check Sum
     */
    public  String EmvGetCheckSum () {
        String ret = null;

        try {
            ret = getService().EmvGetCheckSum();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     *  obtain the list of cardholder authentication method
     * @param pCvmType obtain the list of cardholder authentication method
     * @return method num
     */
    public int EmvGetCvmList (byte[] pCvmType) {
        int ret = -1;

        try {
            ret = getService().EmvGetCvmList(pCvmType);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * Get CDOL1 of default DDOL
     * @return    Length of DDOL
     */
    public int EmvGetDefaultDdol () {
        int ret = -1;

        try {
            ret = getService().EmvGetDefaultDdol();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * 	Get CDOL1 of default DDOL
     * @return   	DDOL
     */
    public byte[] EmvGetDefaultDdolValue () {
        byte[] ret = null;

        try {
            ret = getService().EmvGetDefaultDdolValue();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * getting Default TDOL
     * @return   TDOL length
     */
    public int EmvGetDefaultTdol () {
        int ret = -1;

        try {
            ret = getService().EmvGetDefaultTdol();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Get Default TDOL
     * @return 	TDOL
     */
    public byte[] EmvGetDefaultTdolValue () {
        byte[] ret = null;

        try {
            ret = getService().EmvGetDefaultTdolValue();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * Get electronic cash balance
     * @return   Electronic cash balance（if it is less than 0,that means balance≥Maximum）
     */
    public int EmvGetEcBalance () {
        // The javadoc says a negative balance means the balance is at or above the maximum. A
        // RemoteException also yields -1 here, so a negative result does not always mean that.
        int ret = -1;

        try {
            ret = getService().EmvGetEcBalance();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * get the electronic cash balance upper limit
     * @return  the electronic cash balance upper limit
     */
    public int EmvGetEcBalanceLimit() {
        int result = -1;

        try {
            result = getService().EmvGetEcBalanceLimit();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public PosEmvTmecParam EmvGetEcPara () {
        PosEmvTmecParam ret = null;

        try {
            ret = getService().EmvGetEcPara();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * get the blacklist number
     * @return the blacklist number
     */
    public int EmvGetExceptionFileCount() {
        int result = -1;

        try {
            result = getService().EmvGetExceptionFileCount();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    /**
     * get the transaction floor limit
     * @return transaction floor limit
     */
    public long EmvGetFloorLimit() {
        // Returned as long, but EmvSetFloorLimit accepts only int. Values above 2147483647 cents
        // can be read through this getter but cannot be written back through the setter.
        long result = -1;

        try {
            result = getService().EmvGetFloorLimit();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    /**
     *  Check the flag which enforces the online transaction
     * @return    Forced online transaction flag (If only the card supports, the transaction will be online, regardless of on-line business provisions meet the transaction conditions):
     * EMV_TRUE：forced online transaction.
     * EMV_FALSE：not force the online transaction.
     */
    public int EmvGetForceOnline () {
        int ret = -1;

        try {
            ret = getService().EmvGetForceOnline();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Check whether output the print flag to the transaction application under the event of non-online transaction
     * @return		  Returns the status of printing flag(Whether to output print flag in non-online transactions）:
     * EMV_TRUE：print
     * EMV_FALSE：not print
     */
    public int EmvGetForcePrint () {
        int ret = -1;

        try {
            ret = getService().EmvGetForcePrint();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * get the current language
     * @return    0 (English)/1 (Chinese)
     */
    public int EmvGetLanguage () {
        // Documented values are 0 (English) and 1 (Chinese). -1 comes from a failed remote call
        // unless the service returns it.
        int ret = -1;

        try {
            ret = getService().EmvGetLanguage();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * get the maximum target random number
     * @return Maximum target random number
     */
    public int EmvGetMaxTargetPer() {
        int result = -1;

        try {
            result = getService().EmvGetMaxTargetPer();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     *  Get the MerchantID（15 bytes）
     * @return    Terminal merchant ID
     */
    public String EmvGetMerchantID () {
        String ret = null;

        try {
            ret = getService().EmvGetMerchantID();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * Get the card support application options
     * @return   Card supports application options:
     * EMV_TRUE: The card supports two options.
     * EMV_FALSE: The card only supports one options.
     * -1:	get card status failed
     */
    public int EmvGetProcOpt () {
        // -1 is both the documented "get card status failed" result and the RemoteException
        // default. The two cases cannot be told apart.
        int ret = -1;

        try {
            ret = getService().EmvGetProcOpt();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Get available application list
     * @return       Application list information
     */
    public PosEmvAppList[] EmvGetReadyAppList() {
        PosEmvAppList[] result = null;

        try {
            // null means the remote call failed. An empty array, if the service returns one, means
            // it succeeded and found no ready applications.
            result = getService().EmvGetReadyAppList();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public byte[] EmvGetScriptResult () {
        byte[] ret = null;

        try {
            ret = getService().EmvGetScriptResult();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    public  String EmvGetServerIp() {
        String result = null;

        try {
            result = getService().EmvGetServerIp();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public String EmvGetServerPort() {
        String result = null;

        try {
            result = getService().EmvGetServerPort();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 	Get system time
     * @return   	Current system time, 7 bytes
     */
    public byte[] EmvGetSysTime () {
        byte[] ret = null;

        try {
            // The javadoc gives 7 bytes for the system time. This wrapper returns the array
            // unchanged, without checking its length.
            ret = getService().EmvGetSysTime();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     *   Get default TAC
     * @return    Default TAC
     */
    public byte[] EmvGetTacDefault () {
        byte[] ret = null;

        try {
            ret = getService().EmvGetTacDefault();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public byte[] EmvGetTacDenial () {
        byte[] ret = null;

        try {
            ret = getService().EmvGetTacDenial();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public byte[] EmvGetTacOnline () {
        byte[] ret = null;

        try {
            ret = getService().EmvGetTacOnline();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * 	Get TargetPer
     * @return   	  Random number threshold
     */
    public int EmvGetTargetPer () {
        int ret = -1;

        try {
            ret = getService().EmvGetTargetPer();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * get the terminal ID（8bytes）
     * @return    Terminal ID
     */
    public String EmvGetTerminalID () {
        String ret = null;

        try {
            ret = getService().EmvGetTerminalID();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    public PosTermInfo EmvGetTermInfo () {
        PosTermInfo ret = null;

        try {
            ret = getService().EmvGetTermInfo();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public PosEmvParam EmvGetTermPara () {
        PosEmvParam ret = null;

        try {
            ret = getService().EmvGetTermPara();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }



    /**
     * get according to the user cache of the password state.（x1 x2 recommended）
     * @return    password state（x1 x2 recommended）
     */
    public int EmvGetTermPinPassStatus () {
        int ret = -1;

        try {
            ret = getService().EmvGetTermPinPassStatus();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * get terminal transaction type（9C）
     * @return    terminal transaction type
     */
    public int EmvGetTermTransType () {
        int ret = -1;

        try {
            ret = getService().EmvGetTermTransType();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Get Threshold
     * @return		Ensure set transaction random number threshold
     */
    public int EmvGetThreshold () {
        int ret = -1;

        try {
            ret = getService().EmvGetThreshold();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Get TLV data
     * @param Tag      Data label
     * @return			Tag value
     */
    public byte[] EmvGetTlvData (int Tag) {
        byte[] ret = null;

        try {
            // Tag is passed unchanged as an int. The result is null both when the remote call
            // fails and when the service itself returns null.
            ret = getService().EmvGetTlvData(Tag);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * get the transaction channel
     * @return the transaction channel
     */
    public int EmvGetTransChannel() {
        int result = -1;

        try {
            result = getService().EmvGetTransChannel();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public int EmvIfAdviceNeed() {
        int result = -1;

        try {
            result = getService().EmvIfAdviceNeed();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public int EmvInputAmt (String sauthamt, String sbackamt)  {
        int ret = -1;

        try {
            // Both amounts travel as strings and are passed unchanged. Any parsing or validation
            // happens in the service.
            ret = getService().EmvInputAmt(sauthamt, sbackamt);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * Online transaction processing that will transaction authentication data (Tag '91'）、issuer authentication data (Tag '72'）、the TLV data from the background service, to back card
     * @param onlineresult   Online processing result:
     * EMV_TRUE：succeed
     * EMV_FALSE：fail
     * @param PosRspCode       returned“8A”Tag（2 bytes），can be NULL
     * @param AuthCode         returned“89”Tag（6 bytes），can be NULL
     * @param AuthCodeLen      Length of AuthCode；0<= AuthCodeLen <=8
     * @param IAuthData        returned“91”Tag（16 bytes),can be NULL
     * @param IAuthDataLen     Length of IAuthData；0<= IAuthDataLen <=16
     * @param Script           “71/72” Script
     * @param ScriptLen        Length of Script；0<= ScriptLen
     * @return  		Online result, the returned result which obtains from processing
     **/
    public int EmvOnlineTrans (int onlineresult, byte[] PosRspCode, byte[] AuthCode,
                               int AuthCodeLen, byte[] IAuthData, int IAuthDataLen, byte[] Script, int ScriptLen) {
        // -1 here means the remote call failed. The documented results come only from the service.
        int ret = -1;
        try {
            // The documented length limits (AuthCodeLen 0..8, IAuthDataLen 0..16, ScriptLen 0 or
            // more) are not checked here. Each array is sent with its length as given, and the
            // lengths need not match the array sizes.
            ret  = getService().EmvOnlineTrans(onlineresult, PosRspCode, AuthCode,
                    AuthCodeLen, IAuthData, IAuthDataLen, Script, ScriptLen);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int EmvPiccTermProc () {
        int ret = -1;

        try {
            ret = getService().EmvPiccTermProc();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * EMV transaction preprocessing
     * @param TransCash         Transaction amount(unit: $0.01)
     * @return		 	 0:success
     404:Rigid invalid―-because terminal version number consistency检查，function calls successively(should calls after EMV_EnvInit)
     598:user cancels
     599:Get amount error
     */
    public int EmvPreProc (String TransCash)  {
        int ret = -1;

        try {
            // TransCash is a string in units of 0.01. For example, "1250" stands for 12.50. The
            // javadoc places this call after EmvEnvInit.
            ret = getService().EmvPreProc(TransCash);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    public int EmvProcRestric () {
        int ret = -1;

        try {
            ret = getService().EmvProcRestric();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }



    public String EmvReadCardLog (int recordNo) {
        String ret = null;

        try {
            ret = getService().EmvReadCardLog(recordNo);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * read electronic cash balance
     * @return    Electronic cash balance
     * 0:exceed the upper limit
     */
    public int EmvReadEcBalance() {
        int result = -1;

        try {
            result = getService().EmvReadEcBalance();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * get  magnetic stripe card information
     * @param stripno      Track:
     * 1: track one
     * 2: track two
     * 3: track three
     * 4: two track
     * @return		Track information
     */
    public byte[] EmvReadMagData (int stripno) {
        byte[] ret = null;

        try {
            // Documented track numbers are 1 to 4. Any other stripno is passed through and is not
            // rejected here.
            ret = getService().EmvReadMagData(stripno);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public void EmvClearMagData (int stripno) {

        try {
            getService().EmvClearMagData(stripno);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }


    public int EmvReadRecordData () {
        int ret = -1;
        try {
            ret = getService().EmvReadRecordData();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     *  Terminal risk management
     */
    public void EmvRiskManagement () {

        try {
            getService().EmvRiskManagement();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * application choice
     * @param ucFlg			Should it be selected when ucFlg=True? E:
     * EMV_TRUE need to choose
     * EMV_FALSE no need to choose
     * @param ReadLogFlag 	read log flag:
     * PBOC_LOG_PROC_IGNORE_END //Terminate processing without reading logHP
     * PBOC_LOG_PROC_CLEAR //clear logs and do not read
     * PBOC_LOG_PROC_ALL //read all logs after clearing all logs FE
     * @return		 	 0:success
     1:customer cancels select app
     -10011：The App list is loaded
     */
    public int EmvSelectApp (int ucFlg, int ReadLogFlag)  {
        int ret = -1;

        try {
            // ucFlg and ReadLogFlag are passed unchanged. Documented results are 0 (success), 1
            // (cancelled) and -10011.
            ret = getService().EmvSelectApp(ucFlg,ReadLogFlag);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    public int EmvSelectAppForLog (int sel, int ReadLogFlag, int ucFlg)  {
        int ret = -1;

        try {
            ret = getService().EmvSelectAppForLog(sel,ReadLogFlag,ucFlg);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * set application select flag
     * @param flag 1,2,0
     * 1：if matches choose automatically
     * 2：by cardholder choice
     * 0：by priority choice
     * @return	 0:success
     -10001：The parameter is incorrect
     */
    public int EmvSetAppSelFlag (int flag) {
        int ret = -1;

        try {
            ret = getService().EmvSetAppSelFlag(flag);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * set Batch capture parameters
     * @param value   parameter value
     * 0：No additional third-party capture，IC card by PBOC capture.
     * 1：Not open third-party capture.
     *  2：Open third-party capture
     * @return	 	 0:success
     -10001：The parameter is incorrect
     */
    public int EmvSetBatchCapture (int value) {
        int ret = -1;

        try {
            // Documented values are 0, 1 and 2. Range checking is left to the service, which
            // reports -10001.
            ret = getService().EmvSetBatchCapture(value);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public void EmvSetCertVerifyResult (int result) {

        try {
            getService().EmvSetCertVerifyResult(result);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * setting the default DDOL
     * @param flag  1:default DDOL 0:CDOL1
     * @return   	 0  success
     */
    public int EmvSetDefaultDdol (int flag) {
        int ret = -1;

        try {
            // Documented flag values are 1 (default DDOL) and 0 (CDOL1). Other values are passed
            // through unchecked.
            ret = getService().EmvSetDefaultDdol(flag);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * setting the default DDOL
     * @param DDol		  Default DDOL
     * @return   		0  success
     */
    public int EmvSetDefaultDdolValue (String DDol) {
        int ret = -1;

        try {
            ret = getService().EmvSetDefaultDdolValue(DDol);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * setting the default TDOL
     * @param flag      1:default TDOL 0: terminal TDOL
     * @return   	 0  success
     */
    public int EmvSetDefaultTdol (int flag) {
        int ret = -1;

        try {
            ret = getService().EmvSetDefaultTdol(flag);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * setting the default TDOL
     * @param tDol    		  Default TDOL
     * @return   	 0  success
     */
    public int EmvSetDefaultTdolValue (String tDol) {
        int ret = -1;

        try {
            ret = getService().EmvSetDefaultTdolValue(tDol);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * set the electronic cash balance upper limit
     * @param limit（unit:CENT）  the electronic cash balance upper limit
     */
    public void EmvSetEcBalanceLimit(int limit) {

        try {
            getService().EmvSetEcBalanceLimit(limit);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public void EmvSetEcPara (PosEmvTmecParam tmecparam) {
        try {
            getService().EmvSetEcPara(tmecparam);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }


    public void EmvSetEncryPinResult(int result) {
        try {
            getService().EmvSetEncryPinResult(result);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public void EmvSetFingerResult(int result) {
        try {
            getService().EmvSetFingerResult(result);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * set the transaction floor limit
     * @param floorlimit transaction floor limit，unit:CENTS
     * @return the transaction floor limit
     */
    public int EmvSetFloorLimit(int floorlimit) {
        int result = -1;

        try {
            // Floor limit in cents, limited to the int range here. The largest value this setter
            // can send is 2147483647 cents, or 21474836.47 units.
            result = getService().EmvSetFloorLimit(floorlimit);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * 	Set the forced online transaction mark
     * @param ucFlg	Forced online transaction flag:
     * EMV_TRUE：forced online transaction
     * EMV_FALSE：not force the online transaction
     */
    public int EmvSetForceOnline (int ucFlg) {
        int ret = -1;

        try {
            ret = getService().EmvSetForceOnline(ucFlg);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    public void EmvSetForcePrint(int Print) {

        try {
            getService().EmvSetForcePrint(Print);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * setting current language
     * @param language     English/Chinese:
     * 0 English
     * 1 Chinese
     * @return	 0:success
     -10001：The parameter is incorrect
     404：no such file or directory
     412:The alloc memory failed
     */
    public int EmvSetLanguage (int language) {
        int ret = -1;

        try {
            // Documented values are 0 (English) and 1 (Chinese). A RemoteException yields -1,
            // which is not among the documented results.
            ret = getService().EmvSetLanguage(language);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * set the maximum target random number
     * @param MAXTargetPer maximum target random number
     * @return 0:success Other:fail
     */
    public int EmvSetMaxTargetPer(int MAXTargetPer) {
        int result = -1;

        try {
            result = getService().EmvSetMaxTargetPer(MAXTargetPer);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     *  set merchant ID(15bytes)
     * @param MID                Merchant ID
     * @return   0	success
     -10001	parameter incorrect
     */
    public int EmvSetMerchantID (String MID) {
        int ret = -1;

        try {
            // The javadoc gives 15 bytes for the merchant ID. Length is not checked here; the
            // service reports -10001 on a bad value.
            ret = getService().EmvSetMerchantID(MID);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    public void EmvSetOnlinePinBlk(byte[] pinblk) {

        try {
            // The PIN block is forwarded as given. If the remote call fails, the caller is not
            // told.
            getService().EmvSetOnlinePinBlk(pinblk);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }

    public void EmvSetOnlinePinResult(int result) {
        try {
            getService().EmvSetOnlinePinResult(result);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public void EmvSetPlainVerifyResult(int result) {
        try {
            getService().EmvSetPlainVerifyResult(result);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public void EmvSetServerIp (String ip) {
        try {
            getService().EmvSetServerIp(ip);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public void EmvSetServerPort (String port) {
        try {
            getService().EmvSetServerPort(port);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 	set system time
     * @param stime   	Current system time
     * @return				 0:success
     -10001:The parameter is incorrect
     */
    public int EmvSetSysTime (String stime) {
        int ret = -1;

        try {
            ret = getService().EmvSetSysTime(stime);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Set the default TAC
     * @param tac    91 domain
     * @return   0	success
     -10001:The parameter is incorrect
     */
    public int EmvSetTacDefault (String tac) {
        int ret = -1;

        try {
            ret = getService().EmvSetTacDefault(tac);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int EmvSetTacDenial (String tac) {
        int ret = -1;

        try {
            ret = getService().EmvSetTacDenial(tac);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int EmvSetTacOnline (String tac) {
        int ret = -1;

        try {
            ret = getService().EmvSetTacOnline(tac);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * setting target random number
     * @param TargetPer        Target random number
     * @return   0	success
     -10001:The parameter is incorrect
     */
    public int EmvSetTargetPer(int TargetPer) {
        int result = -1;

        try {
            result = getService().EmvSetTargetPer(TargetPer);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    public void EmvSetTermFunc(int func) {

        try {
            getService().EmvSetTermFunc(func);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * setting the terminal ID(8bytes)
     * @param TID         Terminal identification
     * @return   0	success
     -10001	parameter incorrect
     */
    public int EmvSetTerminalID (String TID) {
        int ret = -1;

        try {
            // The javadoc gives 8 bytes for the terminal ID. Length is not checked here; the
            // service reports -10001 on a bad value.
            ret = getService().EmvSetTerminalID(TID);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public void EmvSetTermInfo (PosTermInfo TermInfo) {

        try {
            getService().EmvSetTermInfo(TermInfo);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * setting up the terminal parameters
     * @param Param  terminal parameters
     * @return	 0:success
     -10000:※※※※※ EMV_PARAM_FILE_TYPE_TERMINFO
     -20000:※※※※※ EMV_PARAM_FILE_TYPE_TRANSLOG
     -30000:※※※※※ EMV_PARAM_FILE_TYPE_APPLIST
     -40000:※※※※※ EMV_PARAM_FILE_TYPE_CAPK
     -50000:※※※※※ EMV_PARAM_FILE_TYPE_TERMPARAM
     The lowest:
     -1:No such file or directory
     –2:CRC check failed
     -3:No enough space to create a file
     -4:Write failed
     -5:Invalid reading operation
     -6:Data is not enough for calculate CRC
     -7:Failed to delete conf
     -8:Failed to delete bak
     0：success
     4：The file is opened or doesn't close the device
     11：The file is written incorrectly
     */
    public int EmvSetTermPara (PosEmvParam Param)  {

        // The documented failure codes are negative and far from -1. A -1 here is the
        // RemoteException default or the service's "No such file or directory" code; the javadoc
        // lists -1 among the lowest-level codes.
        int ret = -1;

        try {
            ret = getService().EmvSetTermPara(Param);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Transaction type constants EMV_CASH through EMV_ADMIN (0x01 to 0x80) are single bits, but
     * EMV_CASHDEPOSIT through EMV_LOAD_UNSPEC (0x90 to 0x94) are not. For example, 0x90 &
     * EMV_INQUIRY (0x10) is nonzero, so compare these types with == rather than masking.
     */
    public int EmvSetTermTransType (int type) {
        int ret = -1;

        try {
            ret = getService().EmvSetTermTransType(type);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * 	Set the threshold
     * @param Threshold       Ensure set transaction random number threshold
     */
    public int EmvSetThreshold (int Threshold) {
        int ret = -1;

        try {
            ret = getService().EmvSetThreshold(Threshold);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    public void EmvSetTransChannel(int Channel) {
        try {
            getService().EmvSetTransChannel(Channel);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public int EmvTermActAnalyse () {
        int ret = -1;

        try {
            ret = getService().EmvTermActAnalyse();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int EmvTransProc () {
        int ret = -1;

        try {
            ret = getService().EmvTransProc();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int EmvVerifyFinger(byte[] Pin, int PinLen, PosByteArray outdata, PosByteArray sw)  {
        int ret = -1;

        try {
            // The arrays and the two PosByteArray holders are handed to the service unchanged. On
            // a RemoteException, the holders keep whatever they held before.
            ret = getService().EmvVerifyFinger(Pin, PinLen, outdata, sw);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int QPbocReadRecordData () {
        int ret = -1;

        try {
            ret = getService().QPbocReadRecordData();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * get the PAN Via EMV_QPBOC_ReadRecord
     * @return 0:success
     -11:Read record failed
     */
    public int QPbocReadPanByReadRecord() {
        int result = -1;

        try {
            result = getService().QPbocReadPanByReadRecord();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }



    public String QPbocReadCardLog (int recordNo) {
        String ret = null;

        try {
            ret = getService().QPbocReadCardLog(recordNo);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int QPbocTerminalProcess() {
        int ret = -1;

        try {
            ret = getService().QPbocTerminalProcess();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int QPbocTrans() {
        int ret = -1;

        try {
            ret = getService().QPbocTrans();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int QPbocIfOffToOnline() {
        int ret = -1;

        try {
            ret = getService().QPbocIfOffToOnline();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    public int QPbocFdda() {
        int ret = -1;

        try {
            ret = getService().QPbocFdda();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     *Card holder verification
     * @return 0:success
     *0x586A01:Signature
     -4:No CVM	you need to handle manually
     –100:No entry of AmtAuth
     */
    public int QPbocDoCvm() {
        int ret = -1;

        try {
            ret = getService().QPbocDoCvm();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public long QPbocGetAvailableOffSpdAmt() {
        long ret = -1;

        try {
            // Returned as long. -1 here means the remote call failed, unless the service returns
            // -1 itself.
            ret = getService().QPbocGetAvailableOffSpdAmt();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    public void QPbocSetTerminalTransAttr(byte[] TransAttr) {
        try {
            getService().QPbocSetTerminalTransAttr(TransAttr);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    public byte[] QPbocGetTerminalTransAttr() {
        byte[] ret = null;

        try {
            ret = getService().QPbocGetTerminalTransAttr();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     *  Device detection with extended parameters
     * @param DevInput   device type
     * @param timerOver     timeout
     * @param nfctype       extended detection parameters as JSON
     */
    public int EmvDevDetectExt(int DevInput, int timerOver, String nfctype) {
        int result = -1;
        try {
            // Same DevInput bitmask and timeout as EmvDevDetect. nfctype is a JSON string
            // forwarded unparsed.
            result = getService().EmvDevDetectExt(DevInput,timerOver,nfctype);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public int loadRecordToTlv(byte[] records, int recordslen, String fMapJson) {
        int result = -1;
        try {
            // records and recordslen are forwarded unchanged, as is the fMapJson string. A
            // mismatch between recordslen and the array size is not detected here.
            result = getService().loadRecordToTlv(records,recordslen,fMapJson);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    public int PiccSelectAppNoGPO(int ReadLogFlag) {
        int result = -1;
        try {
            result = getService().PiccSelectAppNoGPO(ReadLogFlag);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public int PiccDoGPOAfterFlashCard() {
        int result = -1;
        try {
            result = getService().PiccDoGPOAfterFlashCard();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    public int QPbocFlashCardReadPan () {
        int ret = -1;

        try {
            ret = getService().QPbocFlashCardReadPan();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    public int QPbocFlashCardReadLastRecord () {
        int ret = -1;

        try {
            ret = getService().QPbocFlashCardReadLastRecord();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * Get the parameter file size that we set which include transaction log file, terminal parameter file and the terminal information file
     * @param ucFileType	 Item of EMV_PARAM_FILE_TYPE_ALL、EMV_PARAM_FILE_TYPE_TERMINFO、EMV_PARAM_FILE_TYPE_TRANSLOG
     * @return success:file size
     failure:-1
     */
    public long EmvGetParamFileSize(int ucFileType) {
        long result = -1;
        try {
            // ucFileType takes the EMV_PARAM_FILE_TYPE_* bits. For example, TRANSLOG | TERMINFO =
            // 0x0001 | 0x0004 = 0x0005. EMV_PARAM_FILE_TYPE_ALL (0xFFFF) covers every defined bit,
            // 0x001F, and more. -1 is both the documented failure value and the RemoteException
            // default.
            result = getService().EmvGetParamFileSize(ucFileType);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    /**
     * add Sm CAPK
     * @return 0:success
     <0:fail
     */
    public int EmvAddSmCapk(PosEmvSmCapk emvsmcapk) {
        int result = -1;
        try {
            result = getService().EmvAddSmCapk(emvsmcapk);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * add QPBoc Param
     * @return 0:success
     <0:fail
     */
    public int  EmvSetQPbocParam(PosEmvQPbocParam emvQPbocParam) {
        int result = -1;
        try {
            result = getService().EmvSetQPbocParam(emvQPbocParam);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    public PosEmvQPbocParam EmvGetQPbocParam() {
        PosEmvQPbocParam result = null;
        try {
            result = getService().EmvGetQPbocParam();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * EMV_CompressToJbg
     * @return 0:success
     <0:fail
     */
    public int EmvCompressToJbg(String psJbg_164, String strPath) {
        int result = -1;
        try {
            // Both strings are passed unchanged. The output path is handled on the service side.
            result = getService().EmvCompressToJbg(psJbg_164, strPath);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    /**
     * Set GM Support
     */
    public void EmvSetGmSupport(boolean isGmSupport) {
        try {
            getService().EmvSetGmSupport(isGmSupport);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }


    public String EmvReadCardLogJson(int recordNo) {
        String result = null;

        try {
            // Returns null when the remote call fails. Otherwise it returns the service's string
            // for recordNo unchanged.
            result = getService().EmvReadCardLogJson(recordNo);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public  String QPbocReadCardLogJson (int recordNo) {
        String result = null;

        try {
            result = getService().QPbocReadCardLogJson(recordNo);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

        return result;
    }



    public void registerListener(EventListener listener) {
        if (DEBUG) PosLog.d(TAG, "registerListener listener= " + listener);
        synchronized (mListeners) {
            // A null listener, or one already in the list, is ignored, so adding the same listener
            // twice does not make it receive each event twice.
            if (listener != null && !mListeners.contains(listener)) {
                // Without multi-user callback support only the newest listener is kept.
                // Registering A and then B leaves only B, and A is dropped without being told.
                if (!PosServiceManager.getDefault().isSupportMultiUsersCallback()) {
                    mListeners.clear();
                }
                mListeners.add(listener);
                // The size is 1 both after the first add and after the clear above. In either case
                // the remote callback is registered again, which also retries a registration that
                // failed in the constructor.
                if (mListeners.size() == 1) {
                    try {
                        getService().registerListener(mEmvCoreListener);
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public void unregisterListener(EventListener listener) {
        synchronized (mListeners) {
            if (DEBUG) PosLog.d(TAG, "unregisterListener listener= " + listener);
            // Removing a listener that is not in the list does nothing. Removing the last listener
            // leaves the remote callback registered, so events still arrive and are delivered to
            // an empty list.
            mListeners.remove(listener);
        }
    }
}
