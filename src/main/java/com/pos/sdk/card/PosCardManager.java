/*
 * Client-side wrapper around a system card service that is looked up by name through
 * ServiceManager. One eagerly built instance forwards each card operation over Binder: open,
 * detect, switch, reset, APDU, M1, SID, memory and other commands, and close. Each call returns
 * the service's int result, or -1 when the remote call throws RemoteException. Events travel the
 * other way: the service calls the private CardListener stub on a Binder thread, the stub posts a
 * Message to EventHandler, and the handler calls each registered EventListener on its Looper
 * thread. The listener list is the only shared mutable state and is guarded by synchronizing on
 * the list itself.
 */
package com.pos.sdk.card;

import android.os.Binder;
import android.os.Bundle;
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
import com.pos.sdk.utils.PosParameters;
import com.pos.sdk.utils.PosUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PosCardManager {
    private static final String TAG = "PosCardManager";
    private static final boolean DEBUG = PosConstants.DEBUG;

    /**
     * Built during class initialisation, so the constructor's Looper choice depends on whichever
     * thread first touches PosCardManager; getDefault always returns this one object.
     */
    private static PosCardManager mInstance = new PosCardManager();
    /**
     * The same Binder object is handed to open, openEx, close and closeEx, so every one of those
     * calls carries a single identity object for this manager.
     */
    private IBinder mICallBack;
    /**
     * Null only when neither the initialising thread nor the process has a Looper; in that case
     * CardListener drops every event it receives.
     */
    private EventHandler mEventHandler;

    /**
     * Listeners to notify; every read and write, here and in EventHandler, synchronizes on this
     * list itself.
     */
    private ArrayList<EventListener> mListeners = new ArrayList<EventListener>();

    /**
     * One stub for the whole manager; it is registered with the service in the constructor and
     * again by registerListener whenever the list size becomes one.
     */
    private CardListener mCardListener;

    /**
     * Switch types are plain indexes 0 to 5, unlike the bit-flag reader categories below; for
     * example PICC is 3 here but 0x02 as a category.
     */
    public static final int SWITCH_CARD_TYPE_ICC_SLOT0    = 0; //< 接触式卡0槽
    public static final int SWITCH_CARD_TYPE_ICC_SLOT1        = 1; //< 接触式卡1槽
    public static final int SWITCH_CARD_TYPE_ICC_SLOT2        = 2; //< 接触式卡2槽
    public static final int SWITCH_CARD_TYPE_PICC         = 3; //< 非接触式卡
    public static final int SWITCH_CARD_TYPE_MAG          = 4; //< 磁条卡
    public static final int SWITCH_CARD_TYPE_MEMORY       = 5; //< 加密卡

    public static final int POSCARD_READER_CATEGORY_ICC  = 0x01; //< 接触式卡
    public static final int POSCARD_READER_CATEGORY_PICC = 0x02; //< 非接触式卡
    public static final int POSCARD_READER_CATEGORY_MAG  = 0x04; //< 磁条卡
    public static final int POSCARD_READER_CATEGORY_MEMORY  = 0x08; //< 加密卡
    /**
     * 0x07 equals ICC 0x01 | PICC 0x02 | MAG 0x04, so the MEMORY bit 0x08 is not set in this
     * value.
     */
    public static final int POSCARD_READER_ALL = 0x07; //< 所有可支持的卡片

    //以下为磁条卡信息分类定义
    public static final int MAGCARD_TRACK_TLV_TAG_0        = 0; //< 可用的二磁道信息
    public static final int MAGCARD_TRACK_TLV_TAG_1        = 1; //< 原始的二磁道信息
    public static final int MAGCARD_TRACK_TLV_TAG_2        = 2; //< 三磁道信息
    public static final int MAGCARD_TRACK_TLV_TAG_3        = 3; //< 磁条卡完整信息的TLV进行编码后的字符串数据，标签列表为MAGCARD_TRACK_TLV_TAG_N，长度字段为原始完整信息的大小，字节数据字段为完整信息经过Base64编码后的字符串
    public static final String MAGCARD_READER_KEY_FETCH_DATA_TYPE="magcard-fetch-data-type"; //< 设置/获取读取磁条卡数据的类型
    public static final int MAGCARD_DATA_TYPE_PLAIN        = 0x01; //< 明文数据
    public static final int MAGCARD_DATA_TYPE_ENCRYPT      = 0x02; //< 加密数据
    public static final String MAGCARD_READER_KEY_ENCRYPT_DATA_MODE="magcard-encrypt-data-mode"; //< 设置加密数据模式
    public static final String MAGCARD_READER_KEY_ENCRYPT_DATA_TTKIDX="magcard-encrypt-data-ttkidx"; //< 设置解密密钥索引

    // 以下为加密卡类型定义
    public static final int MEMORYCARD_TYPE_UNKNOW      = 0; //< 未知
    public static final int MEMORYCARD_TYPE_AT88SC101   = 1; //< 加密卡类型AT88SC101
    public static final int MEMORYCARD_TYPE_AT88SC102   = 2; //< 加密卡类型AT88SC102
    public static final int MEMORYCARD_TYPE_AT88SC1604  = 3; //< 加密卡类型AT88SC1604
    public static final int MEMORYCARD_TYPE_AT88SC153   = 4; //< 加密卡类型AT88SC153
    public static final int MEMORYCARD_TYPE_AT88SC1608  = 5; //< 加密卡类型AT88SC1608
    public static final int MEMORYCARD_TYPE_SLE4428       = 6; //< 加密卡类型SLE4428
    public static final int MEMORYCARD_TYPE_SLE4442       = 7; //< 加密卡类型SLE4442
    public static final int MEMORYCARD_TYPE_AT24C01       = 0x10; //< 内存卡类型AT24C01
    public static final int MEMORYCARD_TYPE_AT24C02       = 0x11; //< 内存卡类型AT24C02
    public static final int MEMORYCARD_TYPE_AT24C04       = 0x12; //< 内存卡类型AT24C04
    public static final int MEMORYCARD_TYPE_AT24C08       = 0x13; //< 内存卡类型AT24C08
    public static final int MEMORYCARD_TYPE_AT24C16       = 0x14; //< 内存卡类型AT24C16
    public static final int MEMORYCARD_TYPE_AT24C32       = 0x15; //< 内存卡类型AT24C32
    public static final int MEMORYCARD_TYPE_AT24C64       = 0x16; //< 内存卡类型AT24C64
    public static final int MEMORYCARD_TYPE_AT24C128      = 0x17; //< 内存卡类型AT24C128
    public static final int MEMORYCARD_TYPE_AT24C256      = 0x18; //< 内存卡类型AT24C256
    public static final int MEMORYCARD_TYPE_AT24C512      = 0x19; //< 内存卡类型AT24C512


    public static final String MEMORYCARD_READER_KEY_CARD_TYPE="memorycard-type"; //< 设置/获取加密卡类型

    public static final String PICCCARD_READER_KEY_LOGICAL_CHANNEL="picccard-logic-channel"; //< 逻辑通道选择Key名称
    public static final String PICCCARD_READER_KEY_MODE="picccard-mode"; //< 设置/获取寻卡模式
    public static final int PICCCARD_READER_DETECT_CARD_MODE_ISO14443 = 0; //< 标准寻卡模式
    public static final int PICCCARD_READER_DETECT_CARD_MODE_EMV = 1; //< EMV寻卡模式，可同时寻A/B卡
    /**
     * The A, B and M modes are character codes (65, 66 and 77), so they cannot collide with the
     * numeric ISO14443 (0) and EMV (1) modes.
     */
    public static final int PICCCARD_READER_DETECT_CARD_MODE_A = 'A'; //< A卡寻卡模式
    public static final int PICCCARD_READER_DETECT_CARD_MODE_B = 'B'; //< B卡寻卡模式
    public static final int PICCCARD_READER_DETECT_CARD_MODE_M1 = 'M'; //< M1卡寻卡模式

    public static final String ICCCARD_READER_KEY_SLOT="icccard-slot"; //< 接触式卡槽选择Key
    public static final String ICCCARD_READER_KEY_BAUDRATE="icccard-baudrate"; //< 接触式卡读卡波特率设置Key
    public static final int ICCCARD_READER_BAUDRATE_9600 = 0x11; //< 波特率9600
    public static final int ICCCARD_READER_BAUDRATE_19200 = 0x12; //< 波特率19200
    public static final int ICCCARD_READER_BAUDRATE_38400 = 0x13; //< 波特率38400
    public static final int ICCCARD_READER_BAUDRATE_76800 = 0x14; //< 波特率76800

    public static final String ICCCARD_READER_RESET_AFTER_DETECT="icccard-reset-after-detect"; //< 寻卡后是否直接进行resetCard操作(若设备本身上电操作，则此操作无意义)

    public static final int POSCARD_ERROR_DETECT_TIMEOUT = 0x1; //< 寻卡超时
    public static final int POSCARD_ERROR_DETECT_ERROR = 0x2; //< 寻卡命令执行失败

    public static final int PICCCARD_INFO_OTHER_CARD_DETECTED = 1; //< 检测到其他非EMV卡或M1卡类型的卡片

    /**
     * Private Message codes used only between CardListener and EventHandler; they are never sent
     * across the Binder boundary.
     */
    private static final int CARD_MSG_ONINFO = 0x01;
    private static final int CARD_MSG_ONERROR = 0x02;
    private static final int CARD_MSG_DETECTED = 0x03;

    /**
     * Remove-card modes are character codes as well: 'H' is 72, 'R' 82, 'S' 83 and 'E' 69.
     */
    public static final int PICCCARD_READER_REMOVE_CARD_MODE_HALT = 'H'; //< EMV移卡流程中的halt模式
    public static final int PICCCARD_READER_REMOVE_CARD_MODE_REMOVE = 'R'; //< EMV移卡流程中的remove模式,检测到没有卡片为止
    public static final int PICCCARD_READER_REMOVE_CARD_MODE_STOP = 'S'; //< EMV移卡流程中的stop模式,退出移卡检测
    public static final int PICCCARD_READER_REMOVE_CARD_MODE_EMV = 'E'; //< EMV移卡流程，等待均为轻触卡模式，无卡片时表明移卡

    /**
     * Prefers the Looper of the thread running class initialisation so callbacks land there, and
     * falls back to the main Looper.
     */
    private PosCardManager() {
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }

        mICallBack = new Binder();
        mCardListener = new CardListener();

        // Registers the stub before any EventListener exists, so events can be posted even while
        // mListeners is empty; a RemoteException here is only printed and construction still
        // completes.
        try {
            getService().registerListener(mCardListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        PosUtils.checkVersion(TAG);
    }

    public static PosCardManager getDefault() {
        return mInstance;
    }

    /**
     * Looks the service up on every call instead of caching it, so each wrapper uses whatever
     * Binder ServiceManager currently holds under this name.
     */
    private IPosCardService getService() {
        return IPosCardService.Stub.asInterface(ServiceManager.getService("com.pos.service.card"));
    }

    /**
     * Each wrapper below follows one pattern: start from -1, replace it with the service's return
     * value, and keep -1 if the Binder call throws RemoteException. Other exceptions are not
     * caught. A result of -1 can therefore come from either a transport failure or a code the
     * service itself returned.
     */
    public int open(int cardPool, Bundle bundle) {
        int ret = -1;

        try {
            ret = getService().open(cardPool, bundle, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int close() {
        int ret = -1;
        try {
            ret = getService().close(mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * params is flattened to a string before the remote call, so passing null throws
     * NullPointerException here rather than being caught.
     */
    public void setParameters(Parameters params) {
        try {
            getService().setParameters(params.flatten());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh Parameters filled by unflatten from the service's string, or null if the
     * remote call fails, so callers must check for null before reading values.
     */
    public Parameters getParameters() {
        Parameters params = null;
        try {
            params = new Parameters();
            String str = getService().getParameters();
            params.unflatten(str);
        } catch (RemoteException e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    /**
     * The caller supplies the list and PosCardInfo objects that receive data; check the returned
     * code before trusting their contents.
     */
    public int getCardInfoList(List<PosCardInfo> cardInfos) {
        int ret = -1;

        try {
            ret = getService().getCardInfoList(cardInfos);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int getCardInfo(int category, PosCardInfo cardInfo) {
        int ret = -1;
        try {
            ret = getService().getCardInfo(category, cardInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * The timeout is passed through unchanged. detectCardEx is the same request with its settings
     * given as a string instead of a Bundle.
     */
    public int detectCard(Bundle bundle, int timeout) {
        int ret = -1;

        try {
            ret = getService().detectCard(bundle, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }


    public int switchCard(int category, Bundle bundle) {
        int ret = -1;
        try {
            ret = getService().switchCard(category, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }


    public int resetCard() {
        int ret = -1;
        try {
            ret = getService().resetCard();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }


    public int removeCard(Bundle bundle) {
        int ret = -1;
        try {
            ret = getService().removeCard(bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * Only the first apduLen bytes are sent. For example, a 16-byte buffer with apduLen 5 sends 5
     * bytes. An apduLen larger than the buffer pads the copy with zero bytes, and a negative one
     * throws NegativeArraySizeException, which is not caught.
     */
    public int transmitApduToCard(byte[] apdu, int apduLen, PosByteArray responseData, PosByteArray responseSw) {
        int ret = -1;

        try {
            ret = getService().transmitApduToCard(Arrays.copyOf(apdu, apduLen), responseData, responseSw);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Arguments reach the service unchanged; the key and uid arrays are not copied or
     * length-checked on this side.
     */
    public int M1CardKeyAuth(int blockset,int blk_no,byte[] key,byte[] uid) {
        int ret = -1;

        try {
            ret = getService().M1CardKeyAuth(blockset,blk_no,key,uid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int M1CardReadBlock(int blk_no, PosByteArray responseData) {
        int ret = -1;

        try {
            ret = getService().M1CardReadBlock(blk_no,responseData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int M1CardWriteBlock(int blk_no, byte[] data) {
        int ret = -1;

        try {
            ret = getService().M1CardWriteBlock(blk_no,data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int M1CardOperateBlock(int cmd, int srcblkno,int value,int dstblkno) {
        int ret = -1;

        try {
            ret = getService().M1CardOperateBlock(cmd, srcblkno, value, dstblkno);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int SidCardGetSidInfo(PosByteArray responseData) {
        int ret = -1;

        try {
            ret = getService().SidCardGetSidInfo(responseData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int SidCardTransmitCmd(byte[] requestData,PosByteArray responseData) {
        int ret = -1;

        try {
            ret = getService().SidCardTransmitCmd(requestData,responseData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * String-parameter counterpart of open, passing the same callback token as open and close.
     */
    public int openEx(int cardPool, String parameters) {
        int ret = -1;

        try {
            ret = getService().openEx(cardPool, parameters, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int detectCardEx(String parameters, int timeout) {
        int ret = -1;

        try {
            ret = getService().detectCardEx(parameters, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
     }

    public int switchCardEx(int category, String parameters) {
        int ret = -1;

        try {
            ret = getService().switchCardEx(category, parameters);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int removeCardEx(String parameters) {
        int ret = -1;

        try {
            ret = getService().removeCardEx(parameters);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Unlike close, this names a card pool, while passing the same callback token.
     */
    public int closeEx(int cardPool) {
        int ret = -1;

        try {
            ret = getService().closeEx( cardPool, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int ViccCardTransmitCmd(int cmdtype,byte[] requestData,PosByteArray responseData) {
        int ret = -1;

        try {
            ret = getService().ViccCardTransmitCmd( cmdtype, requestData, responseData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int MemoryCardTransmitCmd(byte[] requestData,PosByteArray responseData) {
        int ret = -1;

        try {
            ret = getService().MemoryCardTransmitCmd( requestData, responseData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int resetCardEx(String param) {
        int ret = -1;

        try {
            ret = getService().resetCardEx(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int PiccCardTransmitCmd(byte[] requestData,PosByteArray responseData) {
        int ret = -1;

        try {
            ret = getService().PiccCardTransmitCmd( requestData, responseData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public int MifareCardTransmitCmd(byte[] requestData,PosByteArray responseData) {
        int ret = -1;

        try {
            ret = getService().MifareCardTransmitCmd( requestData, responseData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }
    public int getCurrentOperation() {
        int ret = -1;

        try {
            ret = getService().getCurrentOperation();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Runs on a Binder thread of this process. Each callback only packs its ints into a Message
     * and posts it, so no EventListener code ever runs on the Binder thread.
     */
    private class CardListener extends IPosCardListener.Stub {

        @Override
        public void onInfo(int what, int extra) throws RemoteException {
            if (mEventHandler != null) {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(CARD_MSG_ONINFO, what, extra));
            }
        }

        @Override
        public void onError(int what, int extra) throws RemoteException {
            if (mEventHandler != null) {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(CARD_MSG_ONERROR, what, extra));
            }
        }

        @Override
        public void onCardDetected(int cardPool) throws RemoteException {
            if (mEventHandler != null) {
                // cardPool travels in arg1; arg2 is fixed at 0 and the handler does not read it
                // for this message.
                mEventHandler.sendMessage(mEventHandler.obtainMessage(CARD_MSG_DETECTED, cardPool, 0));
            }
        }
    }

    /**
     * Delivers posted events on the chosen Looper thread. mCardManager is the instance handed to
     * each listener, which is always the singleton.
     */
    private class EventHandler extends Handler {
        private PosCardManager mCardManager;

        public EventHandler(PosCardManager manager, Looper looper) {
            super(looper);
            mCardManager = manager;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other what value matches no case and is ignored.
            switch (msg.what) {
                case CARD_MSG_ONINFO:
                    synchronized (mListeners) {
                        // Iterating over a copy lets a listener call registerListener or
                        // unregisterListener from inside its callback. The lock is reentrant on
                        // this thread, and changing the real list during a direct for-each would
                        // throw ConcurrentModificationException.
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onInfolistener= " + listener);
                                }
                                listener.onInfo(mCardManager, msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onInfo failed", e);
                            }
                        }
                    }
                    break;
                case CARD_MSG_ONERROR:
                    synchronized (mListeners) {
                        // Same copy-and-isolate delivery as onInfo, with the service's what and
                        // extra in arg1 and arg2.
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onError listener= " + listener);
                                }
                                listener.onError(mCardManager, msg.arg1, msg.arg2);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onError failed", e);
                            }
                        }
                    }
                    break;
                case CARD_MSG_DETECTED:
                    synchronized (mListeners) {
                        // Only arg1, the card pool, is forwarded to listeners.
                        for (EventListener listener : new ArrayList<EventListener>(mListeners)) {
                            try {
                                if (DEBUG) {
                                    PosLog.d(TAG, "onCardDetected listener= " + listener);
                                }
                                listener.onCardDetected(mCardManager, msg.arg1);
                            } catch (Exception e) {
                                PosLog.e(TAG, "Listener for onCardDetected failed", e);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Adds a listener under the list lock, so concurrent register and unregister calls cannot
     * interleave with delivery.
     */
    public void registerListener(EventListener listener) {
        if (DEBUG) {
            PosLog.d(TAG, "registerListener listener= " + listener);
        }
        synchronized (mListeners) {
            // Null and already present listeners, compared with equals, are ignored without
            // touching the service.
            if (listener == null || mListeners.contains(listener)) {
                return;
            }
            // Without multi-user callback support only one listener is kept, and adding a new one
            // drops every earlier one.
            if (!PosServiceManager.getDefault().isSupportMultiUsersCallback()) {
                mListeners.clear();
            }
            mListeners.add(listener);
            // Re-registers the stub when the first listener is added. In single-listener mode the
            // size is always one after add, so each new listener triggers this call. For example,
            // registering A and then B without multi-user support leaves [B] and makes the
            // registration call twice.
            if (mListeners.size() == 1) {
                try {
                    getService().registerListener(mCardListener);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes by equals; a null or unknown listener is a no-op. The stub stays registered with the
     * service even when the list empties, so events keep arriving and are delivered to no one.
     */
    public void unregisterListener(EventListener listener) {
        if (DEBUG) {
            PosLog.d(TAG, "unregisterListener listener= " + listener);
        }
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }
    

    /**
     * Callbacks run on EventHandler's Looper thread while mListeners is locked, so a slow callback
     * delays other listeners and blocks register and unregister calls from other threads.
     */
    public interface EventListener {

        void onInfo(PosCardManager manager, int what, int extra);

        void onError(PosCardManager manager, int what, int extra);

        void onCardDetected(PosCardManager manager, int cardPool);
    }

    /**
     * A non-static inner class, so it needs an enclosing manager; outside code creates one as
     * PosCardManager.getDefault().new Parameters(). The typed accessors store values under the
     * keys below, and setParameters sends them to the service through flatten.
     */
    public class Parameters extends PosParameters {
        public static final String KEY_ICCCARD_APDU_TIMEOUT="icccard-apdu-timeout"; //< 设置/获取apdu命令超时时间
        public static final String KEY_ICCCARD_GET_RESPONSE="icccard-get-response"; //< 设置/获取apdu命令GetResponse模式
        public static final String KEY_PICCCARD_DETECT_OPTIMIZATION="picccard-detect-optimization"; //< 设置/获取非接触式卡寻卡模式优化
        /**
         * Stores the APDU timeout under KEY_ICCCARD_APDU_TIMEOUT; it takes effect only after the
         * object is passed to setParameters.
         */
        public void IccCardSetApduTimeout(int ms) {
            set(KEY_ICCCARD_APDU_TIMEOUT, ms);
        }
        public int IccCardGetApduTimeout() {
            return getInt(KEY_ICCCARD_APDU_TIMEOUT);
        }
        public void IccCardSetGetResponse(int value) {
            set(KEY_ICCCARD_GET_RESPONSE, value);
        }
        public int IccCardGetGetResponse() {
            return getInt(KEY_ICCCARD_GET_RESPONSE);
        }
        /**
         * Stored as a boolean under KEY_PICCCARD_DETECT_OPTIMIZATION and read back with getBoolean
         * under the same key.
         */
        public void PiccCardSetDetectOptimization(boolean enabled) {
            set(KEY_PICCCARD_DETECT_OPTIMIZATION,enabled);
        }
        public boolean PiccCardGetDetectOptimization() {
            return getBoolean(KEY_PICCCARD_DETECT_OPTIMIZATION);
        }


    }
}
