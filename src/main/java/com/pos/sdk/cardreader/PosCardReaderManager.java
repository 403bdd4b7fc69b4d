package com.pos.sdk.cardreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.pos.sdk.PosConstants;
import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosUtils;

/**
 * Process-wide entry point to the card reader service. It caches one wrapper per reader type, and
 * the reconnect broadcast clears the cache so the next getter fetches a fresh binder.
 */
public class PosCardReaderManager {
    private static final String TAG = "PosCardReaderManager";
    private static final boolean DEBUG = PosConstants.DEBUG;

    //Support cardreader type
    public static final int CARDREADER_TYPE_UNKNOW = 0x00000000;
    /**
     * Each type is a distinct single bit, so the mask from getSupportTypes() can be tested per
     * type. For example, (types & CARDREADER_TYPE_PICC) != 0 means PICC is supported.
     */
    public static final int CARDREADER_TYPE_PSAM = 0x00000001;
    public static final int CARDREADER_TYPE_ICC = 0x00000002;
    public static final int CARDREADER_TYPE_MEMORY = 0x00000004;
    public static final int CARDREADER_TYPE_PICC = 0x00000008;
    public static final int CARDREADER_TYPE_MIFARE = 0x00000010;
    public static final int CARDREADER_TYPE_VICC = 0x00000020;
    public static final int CARDREADER_TYPE_SID = 0x00000040;
    public static final int CARDREADER_TYPE_MAG = 0x00000080;

    //    RS232 Mode Baudrate
    public static final int CARDREADER_BAUDRATE_9600 = 0x11;
    public static final int CARDREADER_BAUDRATE_19200 = 0x12;
    public static final int CARDREADER_BAUDRATE_38400 = 0x13;
    public static final int CARDREADER_BAUDRATE_76800 = 0x14;

    /**
     * Each value is the ASCII code of the letter in its trailing comment.
     */
    public static final int CARDREADER_PICC_REMOVE_MODE_EMV = 0x45;     //'E'
    public static final int CARDREADER_PICC_REMOVE_MODE_HALT = 0x48;    //'H'
    public static final int CARDREADER_PICC_REMOVE_MODE_REMOVE = 0x52;  //'R'
    public static final int CARDREADER_PICC_REMOVE_MODE_STOP = 0x53;    //'S'

    //    RS232 Mode TLV Tag
    public static final int CARDREADER_TLV_TAG_BAUDRATE = 0x41;

    //    APDU GetRsp type
    public static final int CARDREADER_APDU_GET_RSP_TYPE_MANUAL = 0;
    public static final int CARDREADER_APDU_GET_RSP_TYPE_AUTO = 1;
    public static final int CARDREADER_APDU_GET_RSP_TYPE_MANUAL_BY_SDK = 2;

    /**
     * Holds the instance built from the first Context passed to getDefault(); later Context
     * arguments are ignored.
     */
    private static PosCardReaderManager mInstance = null;
    private PosMagCardReader mMagCardReader = null;
    private PosPsamCardReader mPsamCardReader = null;
    private PosIccCardReader mIccCardReader = null;
    private PosMemoryCardReader mMemoryCardReader = null;
    private PosPiccCardReader mPiccCardReader = null;
    private PosMifareCardReader mMifareCardReader = null;
    private PosViccCardReader mViccCardReader = null;
    private PosSidCardReader mSidCardReader = null;

    /**
     * Receives broadcast intents from resource manager.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (DEBUG) PosLog.d(TAG, "onReceive:: action= " + action);

            // The filter registered in the constructor admits only this action. Clearing the
            // cached wrappers makes every getter ask the service for a new binder on its next
            // call.
            if (action.equals("com.pos.action.RECONNECT_POS_SERVICE")) {
                resetCardReader();
            }
        }
    };

    /**
     * Synchronized so that concurrent first calls build only one instance and register only one
     * receiver.
     */
    public static synchronized PosCardReaderManager getDefault(Context context) {
        if (mInstance == null) {
            mInstance = new PosCardReaderManager(context);
        }
        return mInstance;
    }

    private PosCardReaderManager(Context context) {
        // The caches start empty here; registration ties the receiver to the application context.
        resetCardReader();
        context.getApplicationContext().registerReceiver(mReceiver, new IntentFilter("com.pos.action.RECONNECT_POS_SERVICE"));
        PosUtils.checkVersion(TAG);
    }


    /**
     * Support cardreader type
     *
     * @return Cardreader type flags supported by the service
     */
    public int getSupportTypes() {
        // Only RemoteException is caught. If the service is not registered, getService() returns
        // null and this call throws NullPointerException instead of returning 0.
        try {
            return getService().getSupportTypes();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // 0 equals CARDREADER_TYPE_UNKNOW, so a failed query reads as "no readers supported".
        return 0;
    }

    /**
     * Get PosPsamCardReader class object
     *
     * @return NULL:      NOT support PSAM.
     * not NULL: A PosPsamCardReader class object
     */
    synchronized public PosPsamCardReader getPsamCardReader() {
        // Lazy creation under the instance lock. A failed lookup leaves the field null, so each
        // later call retries until the service returns a binder. All other getters follow the same
        // pattern.
        if (mPsamCardReader == null) {
            IBinder b = getCardReaderByType(CARDREADER_TYPE_PSAM);
            if (b != null) {
                mPsamCardReader = new PosPsamCardReader(b);
            } else {
                PosLog.e(TAG, "getPsamCardReader failed!");
            }
        }

        return mPsamCardReader;
    }

    /**
     * Get PosIccCardReader class object
     *
     * @return NULL:      NOT support ICC.
     * not NULL: A PosIccCardReader class object
     */
    synchronized public PosIccCardReader getIccCardReader() {
        if (mIccCardReader == null) {
            IBinder b = getCardReaderByType(CARDREADER_TYPE_ICC);
            if (b != null) {
                mIccCardReader = new PosIccCardReader(b);
            } else {
                PosLog.e(TAG, "getIccCardReader failed!");
            }
        }

        return mIccCardReader;
    }

    /**
     * Get PosMemoryCardReader class object
     *
     * @return NULL:      NOT support memory.
     * not NULL: A PosMemoryCardReader class object
     */
    synchronized public PosMemoryCardReader getMemoryCardReader() {
        if (mMemoryCardReader == null) {
            IBinder b = getCardReaderByType(CARDREADER_TYPE_MEMORY);
            if (b != null) {
                mMemoryCardReader = new PosMemoryCardReader(b);
            } else {
                PosLog.e(TAG, "getMemoryCardReader failed!");
            }
        }

        return mMemoryCardReader;
    }

    /**
     * Get PosPiccCardReader class object
     *
     * @return NULL:      NOT support PICC.
     * not NULL: A PosPiccCardReader class object
     */
    synchronized public PosPiccCardReader getPiccCardReader() {
        if (mPiccCardReader == null) {
            IBinder b = getCardReaderByType(CARDREADER_TYPE_PICC);
            if (b != null) {
                mPiccCardReader = new PosPiccCardReader(b);
            } else {
                PosLog.e(TAG, "getPiccCardReader failed!");
            }
        }

        return mPiccCardReader;
    }

    /**
     * Get PosMifareCardReader class object
     *
     * @return NULL:      NOT support Mifare.
     * not NULL: A PosMifareCardReader class object
     */
    synchronized public PosMifareCardReader getMifareCardReader() {
        if (mMifareCardReader == null) {
            IBinder b = getCardReaderByType(CARDREADER_TYPE_MIFARE);
            if (b != null) {
                mMifareCardReader = new PosMifareCardReader(b);
            } else {
                PosLog.e(TAG, "getMifareCardReader failed!");
            }
        }

        return mMifareCardReader;
    }

    /**
     * Get PosViccCardReader class object
     *
     * @return NULL:      NOT support VICC.
     * not NULL: A PosViccCardReader class object
     */
    synchronized public PosViccCardReader getViccCardReader() {
        if (mViccCardReader == null) {
            IBinder b = getCardReaderByType(CARDREADER_TYPE_VICC);
            if (b != null) {
                mViccCardReader = new PosViccCardReader(b);
            } else {
                PosLog.e(TAG, "getViccCardReader failed!");
            }
        }

        return mViccCardReader;
    }

    /**
     * Get PosSidCardReader class object
     *
     * @return NULL:      NOT support SID.
     * not NULL: A PosSidCardReader class object
     */
    synchronized public PosSidCardReader getSidCardReader() {
        if (mSidCardReader == null) {
            IBinder b = getCardReaderByType(CARDREADER_TYPE_SID);
            if (b != null) {
                mSidCardReader = new PosSidCardReader(b);
            } else {
                PosLog.e(TAG, "getSidCardReader failed!");
            }
        }

        return mSidCardReader;
    }

    /**
     * Get PosMagCardReader class object
     *
     * @return NULL:      NOT support Magnetic stripe.
     * not NULL: A PosMagCardReader class object
     */
    synchronized public PosMagCardReader getMagCardReader() {
        if (mMagCardReader == null) {
            IBinder b = getCardReaderByType(CARDREADER_TYPE_MAG);
            if (b != null) {
                mMagCardReader = new PosMagCardReader(b);
            } else {
                PosLog.e(TAG, "getMagCardReader failed!");
            }
        }

        return mMagCardReader;
    }

    /**
     * Looked up on every call rather than cached, so calls after a service restart reach the newly
     * registered instance.
     */
    private IPosCardReaderService getService() {
        return IPosCardReaderService.Stub.asInterface(
                        ServiceManager.getService("com.pos.service.cardreader"));
    }

    /**
     * Get Card Reader IBinder by card reader type
     *
     * @param type: one of the follow types (but one time)
     *              CARDREADER_TYPE_PSAM=For PSAM
     *              CARDREADER_TYPE_ICC=For IC card contact
     *              CARDREADER_TYPE_MEMORY=For Memory card
     *              CARDREADER_TYPE_PICC=For ISO14443-4 or ISO14443-3 (Type A/B) or ISO15693 (Type V)
     *              CARDREADER_TYPE_MIFARE=For Mifare
     *              CARDREADER_TYPE_VICC=For VICC
     *              CARDREADER_TYPE_SID=For SID
     *              CARDREADER_TYPE_MAG=For Magnetic stripe card
     * @return NULL:      Get Failed.
     * not NULL: IBinder class object is used for create sub card reader module(s) or functions.
     */
    private IBinder getCardReaderByType(int type) {
        IBinder binder = null;
        try {
            // Returns null when the remote call fails, which the getters treat as "not supported".
            IPosCardReaderService service = getService();
            if (service != null) {
                binder = service.getCardReaderByType(type);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return binder;
    }

    /**
     * Reset all inner member variables,
     * used when Pos Service is abnormal dead, after resume and this resource manager will recreate
     * all sub classes by the new IBinder handler.
     */
    private synchronized void resetCardReader() {
        // Only drops references; open readers are not closed. Callers still holding an earlier
        // wrapper keep its old binder, and only wrappers obtained after this call use the new one.
        mPsamCardReader = null;
        mIccCardReader = null;
        mMemoryCardReader = null;
        mPiccCardReader = null;
        mMifareCardReader = null;
        mViccCardReader = null;
        mSidCardReader = null;
        mMagCardReader = null;
    }
}
