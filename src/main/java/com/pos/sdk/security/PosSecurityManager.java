/*
 * Gives app code access to a system security service, found by name through ServiceManager as
 * "com.pos.service.security", covering PED key loading, DES/MAC/DUKPT operations, PIN entry and
 * verification, sensor and self-check requests, SM2/SM3 calls and key-entry storage. Nearly every
 * public method looks the service up again and forwards its arguments; when the binder call throws
 * RemoteException it prints the trace and returns a fallback (-1, false, 0 or null) instead of
 * throwing. Events coming back from the service reach a private binder stub, which wraps each one
 * in a Message for a Handler. The Handler then calls every registered EventListener on its looper
 * thread. The single instance is built when the class loads, and its constructor registers the
 * stub with the service right away.
 */
package com.pos.sdk.security;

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
import com.pos.sdk.utils.PosUtils;

import java.util.ArrayList;

/**
 * The private constructor and the static instance make getDefault the only way to obtain a
 * manager, so every caller in the process shares one listener list, one callback token and one
 * service registration.
 */
public class PosSecurityManager {
    private static final String TAG = "PosSecurityManager";
    private static final boolean DEBUG = PosConstants.DEBUG;

    /**
     * Created eagerly during class initialization. The constructor therefore runs on whichever
     * thread first touches this class, and that thread's looper decides where listener callbacks
     * are delivered.
     */
    private static PosSecurityManager mInstance = new PosSecurityManager();
    /**
     * Guarded by synchronizing on the list itself in registerListener, unregisterListener and
     * EventHandler.handleMessage. Dispatch iterates over a copy, so the list can change during a
     * callback.
     */
    private ArrayList<EventListener> mListeners;
    /**
     * One stub per manager. It is registered with the service in the constructor and again
     * whenever registerListener brings the list size to exactly one.
     */
    private SecurityListener mSecurityListener;

    /* 安全模块状态 */
    /**
     * 未知状态
     */
    public static final int SP_STATUS_UNKNOW = -1;
    /**
     * 正常状态
     */
    public static final int SP_STATUS_OK = 0;
    /**
     * 触发状态
     */
    public static final int SP_STATUS_TRIGGERED = 1;
    /**
     * 锁死状态
     */
    public static final int SP_STATUS_LOCK = 2;
    
    /* 系统自检类型 */
    /**
     * 自检类型：磁条卡
     */
    public static final int HW_SELF_CHECK_MASK_MAG   = 0x01;
    /**
     * 自检类型：接触式IC卡
     */
    public static final int HW_SELF_CHECK_MASK_ICC   = 0x02;
    /**
     * 自检类型：非接触IC卡
     */
    public static final int HW_SELF_CHECK_MASK_PICC  = 0x04;
    /**
     * 自检类型：Flash
     */
    public static final int HW_SELF_CHECK_MASK_FLASH = 0x08;
    /**
     * 自检类型：秘钥
     */
    public static final int HW_SELF_CHECK_MASK_KEY   = 0x10;
    /**
     * 自检所有类型
     */
    public static final int HW_SELF_CHECK_MASK_ALL   = 0xFF;

    /**
     * 写秘钥结果：成功
     */
    public static final int PED_WRITE_KEY_RESULT_OK            = 0;
    /**
     * 写秘钥结果：秘钥为空
     */
    public static final int PED_WRITE_KEY_RESULT_ERROR_EMPTY   = 1;
    /**
     * 写秘钥结果：写失败
     */
    public static final int PED_WRITE_KEY_RESULT_ERROR_WRITE   = 2;
    /**
     * 写秘钥结果：检测失败
     */
    public static final int PED_WRITE_KEY_RESULT_ERROR_CHECK   = 3;

    /**
     * 写秘钥类型：序列号
     */
    public static final int PED_WRITE_KEY_TYPE_SN = 0x0001;
    /**
     * 写秘钥类型：工作秘钥
     */
    public static final int PED_WRITE_KEY_TYPE_WK = 0x0002;

    /* PED key define */
    /**
     * 秘钥类型：TLK
     */
    public static final int PED_TLK = 1;
    /**
     * 秘钥类型：TMK
     */
    public static final int PED_TMK = 2;
    /**
     * 秘钥类型：TPK
     */
    public static final int PED_TPK = 3;
    /**
     * 秘钥类型：TAK
     */
    public static final int PED_TAK = 4;
    /**
     * 秘钥类型：TDK
     */
    public static final int PED_TDK = 5;
    /**
     * 秘钥类型：TEK
     */
    public static final int PED_TEK = 6;
    /**
     * 秘钥类型：TTK
     */
    public static final int PED_TTK = 9;
    /**
     * 秘钥类型：TIK
     */
    public static final int PED_TIK = 0x10;
    /**
     * 秘钥类型：TRK
     */
    public static final int PED_TRK = 0x11;

    /* PED encrypt mode */
    /**
     * 加解密算法：ECB解密
     */
    public static final int PED_CALC_DES_MODE_ECB_DEC   = 0;
    /**
     * 加解密算法：ECB加密
     */
    public static final int PED_CALC_DES_MODE_ECB_ENC   = 1;
    /**
     * 加解密算法：CBC解密
     */
    public static final int PED_CALC_DES_MODE_CBC_DEC   = 2;
    /**
     * 加解密算法：CBC加密
     */
    public static final int PED_CALC_DES_MODE_CBC_ENC   = 3;

    /**
     * The two fetch modes select TPK or DUKPT PIN block retrieval; these values are not referenced
     * anywhere else in this class.
     */
    public static final int PED_PINBLOCK_FETCH_MODE_TPK            = 1;
    public static final int PED_PINBLOCK_FETCH_MODE_DUKPT          = 2;

    /**
     * The TPK formats are 0 to 3. The DUKPT formats below are the same sequence plus 0x20, so 0x20
     * to 0x23. The *_KSN_INC values reuse 0 to 3, so they match the TPK format numbers and a bare
     * int cannot tell them apart.
     */
    public static final int PED_PINBLOCK_TPK_FMT_ISO9564_0         = 0;
    public static final int PED_PINBLOCK_TPK_FMT_ISO9564_1         = 1;
    public static final int PED_PINBLOCK_TPK_FMT_ISO9564_2         = 2;
    public static final int PED_PINBLOCK_TPK_FMT_HKEPS             = 3;
    public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_0        = 0x20;
    public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_1        = 0x21;
    public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_2        = 0x22;
    public static final int PED_PINBLOCK_DUKPT_FMT_HKEPS            = 0x23;
    public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_0_KSN_INC = 0;
    public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_1_KSN_INC = 1;
    public static final int PED_PINBLOCK_DUKPT_FMT_ISO9564_2_KSN_INC = 2;
    public static final int PED_PINBLOCK_DUKPT_FMT_HKEPS_KSN_INC     = 3;

    /**
     * Two return-type codes that are passed around as plain ints; this class does not read them
     * itself.
     */
    public static final int PED_PINBLOCK_RET_TYPE_DEFAULT           = 0x83;
    public static final int PED_PINBLOCK_RET_TYPE_PSAM              = 0x92;

    /* 校验PIN类型 */
    /**
     * 校验PIN类型：明文
     */
    public static final int PED_VERIFY_PIN_TYPE_PLAIN = 0x86;
    /**
     * 校验PIN类型：密文
     */
    public static final int PED_VERIFY_PIN_TYPE_CIPHER = 0x87;

    
    // Error code
    public static final int PED_KEY_MANAGE_ERROR_CHANGE_PASSWD = 0xFE9F;
    /**
     * Error values for key management are 0xFE9E to 0xFEA0. They sit far above the 0 and -1 that
     * the forwarding methods return themselves.
     */
    public static final int PED_KEY_MANAGE_ERROR_PASSWD        = 0xFEA0;
    public static final int PED_KEY_MANAGE_ERROR_TRY_PASSWD_EXCEED = 0xFE9E;

    
    /**
     * Commands for PedKeyManage. Each *_NEW code is its base code plus 4: 0x80 maps to 0x84, 0x81
     * to 0x85 and 0x82 to 0x86. KEEP_STATE at 0x83 has no *_NEW partner.
     */
    public static final int PED_KEY_MANAGE_CMD_UNLOCK_TERMINAL_KEY = 0x80;  //解锁终端登陆密码
    public static final int PED_KEY_MANAGE_CMD_ADMIN_A_KEY         = 0x81;
    public static final int PED_KEY_MANAGE_CMD_ADMIN_B_KEY         = 0x82;
    public static final int PED_KEY_MANAGE_CMD_KEEP_STATE          = 0x83;
    public static final int PED_KEY_MANAGE_CMD_UNLOCK_TERMINAL_KEY_NEW = 0x84; //解锁终端新的登陆密码
    public static final int PED_KEY_MANAGE_CMD_ADMIN_A_KEY_NEW         = 0x85;
    public static final int PED_KEY_MANAGE_CMD_ADMIN_B_KEY_NEW         = 0x86;

    /**
     * 密码键盘输入
     */
    public static final int PED_PINBLOCK_KEYBOARD_INPUT = 0x51;
    /**
     * 密码键盘显示
     */
    public static final int PED_PINBLOCK_KEYBOARD_SHOW  = 0x55;

    /**
     * Private Message.what codes. SecurityListener tags events with them and
     * EventHandler.handleMessage switches on them, so each value must stay unique and the two
     * sides must agree.
     */
    private static final int SECURITY_MSG_ONINFO = 1;
    private static final int SECURITY_MSG_ONERROR = 2;
    private static final int SECURITY_MSG_ONKEYBOARD_SHOW = 3;
    private static final int SECURITY_MSG_ONKEYBOARD_INPUT = 4;
    private static final int SECURITY_MSG_ONPED_PINBLOCK_RET = 5;
    private static final int SECURITY_MSG_ONPED_VERIFY_PIN = 6;
    private static final int SECURITY_MSG_ONHW_SELFCHECK_RET = 7;
    private static final int SECURITY_MSG_ONHW_SENSOR_TRIGGERED = 8;
    private static final int SECURITY_MSG_ONPED_KEY_MANAGE = 9;
    
    /**
     * Null only when neither the constructing thread nor the process has a looper. In that case
     * every SecurityListener callback is dropped, and no listener is ever called.
     */
    private EventHandler mEventHandler;
    /**
     * One Binder object made once and passed to the calls that start or cancel interactive work
     * (PIN block, PSAM PIN block, PIN verify, cancel, self-check, app service state).
     * PedGetPinBlock and PedCancelPinBlock therefore hand the service the same token.
     */
    private IBinder         mICallBack;
    
    /**
     * EventHandler calls each method on its looper thread, never on a binder thread. The first
     * argument is always this manager, and an exception thrown by one listener is logged and does
     * not stop delivery to the others.
     */
    public interface EventListener {
        
        /**
         * some information come from device
         */
        void onInfo(PosSecurityManager pos, int what, int extra);

        /**
         * error message come from device
         */
        void onError(PosSecurityManager pos, int what, int extra);
        
        /**
         * keyboard show
         */
        void onKeyboardShow(PosSecurityManager pos, byte[] keys, int timeoutMs);
        
        /**
         * keyboard input
         */
        void onKeyboardInput(PosSecurityManager pos, int numKeys);
        
        /**
         * pinblock return
         */
        void onPedPinBlockRet(PosSecurityManager pos, int type, byte[] pData);
        
        /**
         * verify the pin return
         */
        void onPedVerifyPin(PosSecurityManager pos, int type, byte[] rsp);

        /**
         * system self-check return
         */
        void onHwSelfCheckRet(PosSecurityManager pos, int ret, int checkResult);

        /**
         * sensor triggered return
         */
        void onHwSensorTriggered(PosSecurityManager pos, int triggered, byte[] sensorValue, byte[] triggerTime);

        /**
         * key management return
         */
        void onPedKeyManageRet(PosSecurityManager pos, int result);
    }
    
    /**
     * Returns the instance created during class initialization; no lazy creation or locking is
     * needed.
     */
    public static PosSecurityManager getDefault() {
        return mInstance;
    }
    
    
    /**
     * Order matters: the listener list and the handler must exist before the stub is registered,
     * because the service may call back as soon as registration completes.
     */
    private PosSecurityManager() {
        Looper looper;
        mListeners = new ArrayList<EventListener>();
        // Prefer the looper of the thread running the class initializer; fall back to the main
        // looper when that thread has none.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            // With no looper at all, events arriving at the stub are discarded rather than queued.
            mEventHandler = null;
        }
        // Created once here, so every call that passes mICallBack presents the same identity to
        // the service for as long as the process lives.
        mICallBack = new Binder();
        
        mSecurityListener = new SecurityListener();
        
        try {
            // Registers before any EventListener exists. Events that arrive with an empty list are
            // still dispatched, but no one receives them.
            getService().registerListener(mSecurityListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        PosUtils.checkVersion("PosSecurityManager");
    }
    
    /**
     * The service is not cached, so each call uses whatever binder is currently published under
     * that name.
     */
    private IPosSecurityService getService() {
        return IPosSecurityService.Stub.asInterface(
                ServiceManager.getService("com.pos.service.security"));
    }

    /**
     * Adds client-side IV handling on top of the four-argument PedCalDes, and passes mode to the
     * service unchanged. For CBC encrypt, IV is XORed into the caller's indata in place before the
     * call. For CBC decrypt, IV is XORed into outdata after a successful call. Any other mode,
     * including both ECB modes, is forwarded as is.
     */
    public int PedCalDes(int calnum, int mode, byte[] indata, byte[] IV, PosByteArray outdata){
        int     ret;
        
        switch (mode) {
        // ECB and any other mode are passed through unchanged
        default:
            ret =  PedCalDes(calnum, mode, indata, outdata);
            break;
        case PED_CALC_DES_MODE_CBC_DEC:
            ret =  PedCalDes(calnum, mode, indata, outdata);
            // Only a zero return counts as success here. Any other status leaves outdata exactly
            // as the service left it.
            if (ret == 0 && IV != null && outdata != null)
            {
                // The bound is outdata.len, the length reported with the result, not the buffer
                // size. With an 8-byte IV and len 16, only bytes 0 to 7 are XORed, so only the
                // first block is unchained by this code.
                int len = IV.length > outdata.len ? outdata.len : IV.length;
                for (int i = 0;i < len;i ++) {
                    outdata.buffer[i] = (byte) (outdata.buffer[i] ^ IV[i]);
                }
            }
            break;
        case PED_CALC_DES_MODE_CBC_ENC:
            // This changes the caller's array, so after the call indata holds plaintext XOR IV.
            // Reusing indata for a second attempt XORs the IV again. With indata[0] = 0x22 and
            // IV[0] = 0x11, the byte sent is 0x33.
            if (IV != null && indata != null)
            {
                // Only the first min(IV.length, indata.length) bytes are XORed. With a 24-byte
                // input and an 8-byte IV, bytes 8 to 23 go to the service unchanged.
                int len = IV.length > indata.length ? indata.length : IV.length;
                for (int i = 0;i < len;i ++) {
                    indata[i] = (byte) (indata[i] ^ IV[i]);
                }
            }
            ret =  PedCalDes(calnum, mode, indata, outdata);
            break;
        }
        
        return ret;
    }
    
    /**
     * Plain forwarding; outdata is the result holder that the CBC-decrypt path reads after this
     * returns. A -1 here can come from a RemoteException or from the service itself, and callers
     * cannot tell which.
     */
    public int PedCalDes(int calnum, int mode, byte[] indata, PosByteArray outdata){
        
        try {
            return getService().PedCalDes(calnum, mode, indata, outdata);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Sends the key description and its check-value description together in one call, so there is
     * no separate client-side check step.
     */
    public int PedWriteKey(PedKeyInfo key, PedKcvInfo kcv) {
        try {
            return getService().PedWriteKey(key, kcv);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Forwards TIK loading together with its KSN and check value. The call's status code is
     * returned unchanged.
     */
    public int PedWriteTIK(int index, int tlk, int keyIndex, byte[] data,
            byte[] ksn, PedKcvInfo kcv) {
        try {
            return getService().PedWriteTIK(index, tlk, keyIndex, data, ksn, kcv);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Passes mICallBack with the request. The return value is the service's status for the call.
     * The listener interface has a separate onPedPinBlockRet callback for block results.
     */
    public int PedGetPinBlock(int type, int keyIndex, int keyid, int format, byte[] curPin, String data) {
        try {
            return getService().PedGetPinBlock(type, keyIndex, keyid, format, curPin, data, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Folds the IV into the first min(IV.length, data.length) bytes of data, in place, and then
     * calls the plain MAC method. A null IV or null data skips the XOR entirely. The caller's data
     * array is left modified afterwards.
     */
    public int PedGetMac(int mode, int keyIndex, byte[] data, byte[] IV,
            PosByteArray mac) {
        
        if (IV != null && data != null)
        {
            int len = IV.length > data.length ? data.length : IV.length;
            for (int i = 0;i < len;i ++) {
                data[i] = (byte) (data[i] ^ IV[i]);
            }
        }
        return PedGetMac(mode, keyIndex, data, mac);
    }
    
    /**
     * The MAC is written into the mac holder; the int return is the service status, or -1 when the
     * binder call fails.
     */
    public int PedGetMac(int mode, int keyIndex, byte[] data,
            PosByteArray mac) {
        try {
            return getService().PedGetMac(mode, keyIndex, data, mac);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Same in-place IV folding as PedGetMac, followed by the DUKPT MAC call. The service fills
     * both the MAC and the KSN holders.
     */
    public int PedGetMacDukpt(int mode, int index, byte[] data, byte[] IV, PosByteArray mac,
            PosByteArray ksn) {
        
        if (IV != null && data != null)
        {
            int len = IV.length > data.length ? data.length : IV.length;
            for (int i = 0;i < len;i ++) {
                data[i] = (byte) (data[i] ^ IV[i]);
            }
        }
        return PedGetMacDukpt(mode, index, data, mac, ksn);
    }
    
    /**
     * Forwards a DUKPT MAC request. The service fills both the mac and ksn holders; the return is
     * its status, or -1 when the binder call fails.
     */
    public int PedGetMacDukpt(int mode, int index, byte[] data, PosByteArray mac,
            PosByteArray ksn) {
        try {
            return getService().PedGetMacDukpt(mode, index, data, mac, ksn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Passes mICallBack with the request. The listener interface's onPedVerifyPin callback, whose
     * type argument uses PED_VERIFY_PIN_TYPE_PLAIN or PED_VERIFY_PIN_TYPE_CIPHER, is where
     * verification output is delivered.
     */
    public int PedVerifyPlainPin(int keyIndex, int keyid, int timeout, String data) {
        try {
            return getService().PedVerifyPlainPin(keyIndex, keyid, timeout, data, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Same as the plain variant, with an extra PedRsaPinKey handed to the service along with the
     * call token.
     */
    public int PedVerifyCipherPin(int keyIndex, int keyid, int timeout, String data, PedRsaPinKey change) {
        try {
            return getService().PedVerifyCipherPin(keyIndex, keyid, timeout, data, change, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * The computed check value goes into outbuf; kcv describes the request.
     */
    public int PedGetKcv(int mode, int tlk, PedKcvInfo kcv,
            PosByteArray outbuf) {
        try {
            return getService().PedGetKcv(mode, tlk, kcv, outbuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Forwards a key-variant write for the given mode and index.
     */
    public int PedWriteKeyVar(int mode, int index, byte[] key) {
        try {
            return getService().PedWriteKeyVar(mode, index, key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Forwards the two interval values in the order given, tmk first and then tak.
     */
    public int PedSetIntervalTime(int tmk, int tak) {
        try {
            return getService().PedSetIntervalTime(tmk, tak);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Forwards a key tag to the service.
     */
    public int PedSetKeyTag(byte[] tag) {
        try {
            return getService().PedSetKeyTag(tag);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Forwards an erase request to the service and returns its status.
     */
    public int PedErase() {
        try {
            return getService().PedErase();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Modulus and exponent are passed as separate raw byte arrays; no encoding is done here.
     */
    public int PedWriteRsaKey(int index, byte[] modulus, byte[] exponent) {
        try {
            return getService().PedWriteRsaKey(index, modulus, exponent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * The recovered output is written into out.
     */
    public int PedRsaRecover(int index, byte[] in, PosByteArray out) {
        try {
            return getService().PedRsaRecover(index, in, out);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * The service writes the result and the KSN it used into result and outksn. ksn is the input
     * value.
     */
    public int PedDukptDes(int index, int keyid, byte[] indata, int mode, byte[] ksn, PosByteArray result, PosByteArray outksn) {
        try {
            return getService().PedDukptDes(index, keyid, indata, mode, ksn, result, outksn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Forwards a read of the DUKPT KSN for the given index into the ksn holder.
     */
    public int PedGetDukptKsn(int index, PosByteArray ksn) {
        try {
            return getService().PedGetDukptKsn(index, ksn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Forwards a request to advance the KSN for the given index; no KSN value is returned here.
     */
    public int PedDukptIncreaseKsn(int index) {
        try {
            return getService().PedDukptIncreaseKsn(index);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Forwards len to the service, which writes the random bytes into outdata; this code does not
     * check the length.
     */
    public int PedGetRandom(int len, PosByteArray outdata) {
        try {
            return getService().PedGetRandom(len, outdata);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * get pinblock from psam card
     * 
     * @param slot
     *            psam slot
     * @param fmt
     *            pinblock format
     * @param timeoutMs
     *            timeout in milliseconds
     * @param data
     *            pinblock data
     * @param expPinLenInd
     *            expected pin lengths
     * @param apduCmd
     *            apdu command
     * 
     * @return 0 success
     */
    public int PedGetPsamPinBlock(int slot, int fmt, int timeoutMs, byte[] data,
            String expPinLenInd, byte[] apduCmd) {
        // Passes the same mICallBack token as the other PIN calls.
        try {
            return getService().PedGetPsamPinBlock(slot, fmt, timeoutMs, data, expPinLenInd, apduCmd, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 密钥管理
     * 
     * @param operation
     *            PED_KEY_MANAGE_CMD_XXX
     */
    public int PedKeyManage(int operation) {
        // Returns only the immediate status. The listener interface has onPedKeyManageRet, which
        // arrives as a separate callback.
        try {
            return getService().PedKeyManage(operation);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * cancel pinblock input
     */
    public int PedCancelPinBlock() {
        // Uses the same mICallBack token that the PIN requests passed, so the service gets the
        // same identity for both the request and the cancel.
        try {
            return getService().PedCancelPinBlock(mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 设置密码键盘键值布局
     * @param keyLayout 键值布局
     * @param tpType 类型
     */
    public int PedSetKeyLayout(byte[] keyLayout, int tpType) {
        // Forwards the layout bytes and the type value to the service; this code does not check
        // them.
        try {
            return getService().PedSetKeyLayout(keyLayout, tpType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Forwards the caller's bytes; the response is written into rspData.
     */
    public int SysSensorCheck(byte[] customerData, PosByteArray rspData) {
        try {
            return getService().SysSensorCheck(customerData, rspData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Forwards the caller's bytes and returns the service's status; the response is written into
     * rspData.
     */
    public int SysActSecurityFun(byte[] customerData,PosByteArray rspData) {
        try {
            return getService().SysActSecurityFun(customerData, rspData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
        
    }
    
    /**
     * 进入或退出关键业务界面录入服务
     */
    public void SysSetAppServiceState(boolean bit) {
        // Has no return value, so a failed binder call is visible only in the printed stack trace.
        try {
            getService().SysSetAppServiceState(bit, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取是否在关键业务界面录入
     * @return false 未录入，true 录入
     */
    public boolean SysGetAppServiceState() {
        // A failed binder call returns false, which is the same answer as "not in the entry
        // screen".
        try {
            return getService().SysGetAppServiceState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 保存写秘钥结果
     * @param result PED_WRITE_KEY_RESULT_XXX
     */
    public void SysSetWriteKeyResult(int result) {
        // The failure path only prints the stack trace; the caller gets no signal.
        try {
            getService().SysSetWriteKeyResult(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 获取写秘钥结果
     * @return PED_WRITE_KEY_RESULT_XXX
     */
    public int SysGetWriteKeyResult() {
        // -1 on binder failure, which lies outside the PED_WRITE_KEY_RESULT_* range of 0 to 3.
        try {
            return getService().SysGetWriteKeyResult();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * do a hardware self-check
     * @param dev HW_SELF_CHECK_MASK_XXX
     */
    public int SysHwSelfCheck(int dev) {
        // dev is a bit mask. MAG | ICC gives 0x03, and HW_SELF_CHECK_MASK_ALL (0xFF) sets every
        // bit, including the three above KEY. The listener interface has onHwSelfCheckRet, which
        // receives a ret and a checkResult.
        try {
            return getService().SysHwSelfCheck(dev, mICallBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    // GM
    
    /**
     * transmit the cmd/data to device
     */
    public int GmTransmitData(byte[] data, PosByteArray extra) {
        // Passes raw command bytes through. Any response is written into extra.
        try {
            return getService().GmTransmitData(data, extra);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * Encrypt the data with pubkey
     */
    public int GmSM2Encrypt(byte[] pubkey, byte[] data, PosByteArray extra) {
        // Forwards the public key and data; the output is written into extra.
        try {
            return getService().GmSM2Encrypt(pubkey, data, extra);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Decrypt the data with privkey
     */
    public int GmSM2Decrypt(byte[] privkey, byte[] data, PosByteArray extra) {
        // Forwards the private key and data; the output is written into extra.
        try {
            return getService().GmSM2Decrypt(privkey, data, extra);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sign data with privkey
     */
    public int GmSM2Sign(byte[] privkey, byte[] data, PosByteArray extra) {
        // Forwards the private key and data; the signature is written into extra.
        try {
            return getService().GmSM2Sign(privkey, data, extra);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Verify signed data with pubkey
     */
    public int GmSM2Verify(byte[] pubkey, byte[] data, byte[] extra) {
        // Unlike the other SM2 calls, extra is an input byte array here, not an output holder.
        try {
            return getService().GmSM2Verify(pubkey, data, extra);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * digest with pubkey
     */
    public int GmSM2Digest(byte[] pubkey, byte[] userID, byte[] data, PosByteArray extra) {
        // Forwards the public key, user ID and data; the digest is written into extra.
        try {
            return getService().GmSM2Digest(pubkey, userID, data, extra);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * SM3 hash
     */
    public int GmSM3Digest(byte[] data, PosByteArray extra) {
        // Forwards the data; the hash is written into extra.
        try {
            return getService().GmSM3Digest(data, extra);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * get version
     */
    public String GmGetVersion() {
        // null on binder failure.
        try {
            return getService().GmGetVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int PedSetKeyEntry(String alias, byte[] keyEntryBytes) {
        try {
            // Stores the given bytes under alias through the service.
            return getService().PedSetKeyEntry(alias, keyEntryBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int PedGetKeyEntry(String alias, PosByteArray keyEntryBytes) {
        try {
            // Forwards a read of the entry stored under alias; the bytes are written into the
            // keyEntryBytes holder.
            return getService().PedGetKeyEntry(alias, keyEntryBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int SysRemoteUnlockReq(int timeout, PosByteArray termSn) {
        try {
            // Forwards the timeout; the terminal serial number is written into termSn.
            return getService().SysRemoteUnlockReq(timeout, termSn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int SysRemoteUnlockRsp(int timeout, byte[] ksn) {
        try {
            // Forwards the timeout and the given KSN bytes.
            return getService().SysRemoteUnlockRsp(timeout, ksn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 删除某项秘钥
     * @param alias 秘钥项
     */
    public int PedDeleteKeyEntry(String alias) {
        try {
            // Forwards a delete of the entry stored under alias.
            return getService().PedDeleteKeyEntry(alias);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 列举秘钥项列表
     * @param prefix 秘钥项前缀
     * @return 秘钥项列表
     */
    public String[] PedListKeyEntry(String prefix) {
        // null on binder failure, which the caller has to tell apart from an empty array.
        try {
            return getService().PedListKeyEntry(prefix);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取秘钥存储的总长度
     * @param alias 秘钥项
     * @return 秘钥总长度
     */
    public long PedGetKeyEntrySize(String alias) {
        // Returns 0 on binder failure, the same value as an entry of zero size.
        try {
            return getService().PedGetKeyEntrySize(alias);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取终端信息
     * @param requestTag 请求标识字节序列
     * @param responseTLV 终端信息返回数据
     */
    public int GmGetInfo(byte[] requestTag, PosByteArray responseTLV) {
        try {
            // requestTag selects what is asked for; the TLV reply is written into responseTLV.
            return getService().GmGetInfo(requestTag, responseTLV);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void PedSetWriteKeyResult(int type, int result) {
        try {
            // Per-type version of SysSetWriteKeyResult. Binder failures are only printed.
            getService().PedSetWriteKeyResult(type, result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int PedGetWriteKeyResult(int type) {
        try {
            // -1 on binder failure.
            return getService().PedGetWriteKeyResult(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public PedKeyInfo[] PedGetWriteKeyInfo() {
        try {
            // null on binder failure.
            return getService().PedGetWriteKeyInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives service callbacks on binder threads. No listener code runs here: each event becomes
     * a Message whose what is one of the SECURITY_MSG_* codes, and the data goes into arg1, arg2
     * or obj. Every method does nothing when mEventHandler is null.
     */
    private class SecurityListener extends IPosSecurityListener.Stub {
        
        @Override
        public void onInfo(int what, int extra) {
            if (mEventHandler != null) {
                // what goes into arg1 and extra into arg2; the handler passes them to onInfo in
                // the same order.
                Message msg = mEventHandler.obtainMessage(SECURITY_MSG_ONINFO, what, extra);
                mEventHandler.sendMessage(msg);
            }
        }
        
        @Override
        public void onError(int what, int extra) {
            if (mEventHandler != null) {
                // what goes into arg1 and extra into arg2; the handler passes them to onError in
                // the same order.
                Message msg = mEventHandler.obtainMessage(SECURITY_MSG_ONERROR, what, extra);
                mEventHandler.sendMessage(msg);
            }
        }
        

        @Override
        public void onKeyboardShow(byte[] outText, int timeoutMs) throws RemoteException {
            if (mEventHandler != null) {
                // timeoutMs goes into arg1 and the byte array into obj; arg2 is unused (0).
                Message msg = mEventHandler.obtainMessage(SECURITY_MSG_ONKEYBOARD_SHOW, timeoutMs, 0, outText);
                mEventHandler.sendMessage(msg);
            }
        }

        @Override
        public void onKeyboardInput(int keyVal) throws RemoteException {
            if (mEventHandler != null) {
                // keyVal goes into arg1; listeners receive it as the numKeys argument.
                Message msg = mEventHandler.obtainMessage(SECURITY_MSG_ONKEYBOARD_INPUT, keyVal, 0);
                mEventHandler.sendMessage(msg);
            }
        }

        @Override
        public void onPedPinBlockRet(int ret, byte[] pinResult) throws RemoteException {
            if (mEventHandler != null) {
                // ret goes into arg1 and the result bytes into obj.
                Message msg = mEventHandler.obtainMessage(SECURITY_MSG_ONPED_PINBLOCK_RET, ret, 0, pinResult);
                mEventHandler.sendMessage(msg);
            }
        }

        @Override
        public void onPedVerifyPin(int ret, byte[] outData) throws RemoteException {
            if (mEventHandler != null) {
                // ret goes into arg1 and the output bytes into obj; listeners receive them as type
                // and rsp.
                Message msg = mEventHandler.obtainMessage(SECURITY_MSG_ONPED_VERIFY_PIN, ret, 0, outData);
                mEventHandler.sendMessage(msg);
            }
        }
        
        @Override
        public void onHwSelfCheckRet(int ret, int intData) throws RemoteException {
            if (mEventHandler != null) {
                // Two ints, so both arg slots are used: ret goes into arg1 and intData into arg2.
                Message msg = mEventHandler.obtainMessage(SECURITY_MSG_ONHW_SELFCHECK_RET, ret, intData);
                mEventHandler.sendMessage(msg);
            }
        }
        
        @Override
        public void onHwSensorTriggered(int triggered, byte[] sensorValue, byte[] triggerTime) throws RemoteException {
            if (mEventHandler != null) {
                // Two arrays do not fit into the single obj slot, so they are packed into a
                // Bundle. The handler reads them back under the same key strings.
                final Bundle bundle = new Bundle();
                bundle.putByteArray("sensorValue", sensorValue);
                bundle.putByteArray("triggerTime", triggerTime);
                Message msg = mEventHandler.obtainMessage(SECURITY_MSG_ONHW_SENSOR_TRIGGERED, triggered, 0, bundle);
                mEventHandler.sendMessage(msg);
            }
        }
        
        @Override
        public void onPedKeyManageRet(int result) throws RemoteException {
            if (mEventHandler != null) {
                // result goes into arg1; arg2 is unused.
                Message msg = mEventHandler.obtainMessage(SECURITY_MSG_ONPED_KEY_MANAGE, result, 0);
                mEventHandler.sendMessage(msg);
            }
        }
    }
    
    /**
     * Keeps its own reference to the manager and passes it as the first argument of every listener
     * call.
     */
    private class EventHandler extends Handler {

        private PosSecurityManager mSecurityManager;
        
        public EventHandler(PosSecurityManager dev, Looper looper) {
            super(looper);
            this.mSecurityManager = dev;
        }
        
        @Override
        public void handleMessage(Message msg) {
            // Every case follows the same pattern: lock the listener list, iterate over a snapshot
            // copy, and catch per listener. Codes that do not match fall to default and are
            // ignored.
            switch(msg.what) {
            case SECURITY_MSG_ONINFO:
                // The lock is reentrant, and iteration runs over a copy. A listener may therefore
                // call registerListener or unregisterListener from inside its callback without
                // deadlocking or causing a ConcurrentModificationException. Registration from
                // other threads waits until delivery finishes.
                synchronized (mListeners) {
                    for (EventListener l : new ArrayList<EventListener>(mListeners)) {
                        try {
                            if (DEBUG) PosLog.d(TAG, "onInfo listener= " + 
                                    l + ", msg.arg1= " + msg.arg1 +
                                     ", msg.arg2=" + msg.arg2);
                            l.onInfo(mSecurityManager, msg.arg1, msg.arg2);
                        } catch (Exception e) {
                            PosLog.e(TAG, "Listener for onInfo failed", e);
                        }
                    }
                }
                break;
            case SECURITY_MSG_ONERROR:
                synchronized (mListeners) {
                    for (EventListener l : new ArrayList<EventListener>(mListeners)) {
                        try {
                            if (DEBUG) PosLog.d(TAG, "onError listener= " + 
                                    l + ", msg.arg1= " + msg.arg1 +
                                     ", msg.arg2=" + msg.arg2);
                            l.onError(mSecurityManager, msg.arg1, msg.arg2);
                        } catch (Exception e) {
                            PosLog.e(TAG, "Listener for onError failed", e);
                        }
                    }
                }
                break;
            case SECURITY_MSG_ONKEYBOARD_SHOW:
                synchronized (mListeners) {
                    for (EventListener l : new ArrayList<EventListener>(mListeners)) {
                        try {
                            if (DEBUG) PosLog.d(TAG, "onKeyboardShow listener= " + l
                                    + ", msg.arg1= " + msg.arg1);
                            // obj carries the bytes set by onKeyboardShow, and arg1 carries the
                            // timeout.
                            final byte[] outText = (byte[]) msg.obj;
                            l.onKeyboardShow(mSecurityManager, outText, msg.arg1);
                        } catch (Exception e) {
                            PosLog.e(TAG, "Listener for onKeyboardShow failed", e);
                        }
                    }
                }
                break;
            case SECURITY_MSG_ONKEYBOARD_INPUT:
                synchronized (mListeners) {
                    for (EventListener l : new ArrayList<EventListener>(mListeners)) {
                        try {
                            if (DEBUG) PosLog.d(TAG, "onKeyboardInput listener= " + l
                                    + ", msg.arg1= " + msg.arg1);
                            l.onKeyboardInput(mSecurityManager, msg.arg1);
                        } catch (Exception e) {
                            PosLog.e(TAG, "Listener for onKeyboardInput failed", e);
                        }
                    }
                }
                break;
            case SECURITY_MSG_ONPED_PINBLOCK_RET:
                synchronized (mListeners) {
                    for (EventListener l : new ArrayList<EventListener>(mListeners)) {
                        try {
                            if (DEBUG) PosLog.d(TAG, "onPedPinBlockRet listener= " + l
                                    + ", msg.arg1= " + msg.arg1);

                            // The same array object is handed to every listener, so a listener
                            // that changes it affects the listeners called after it.
                            final byte[] outBuf = (byte[]) msg.obj;
                            l.onPedPinBlockRet(mSecurityManager, msg.arg1, outBuf);
                        } catch (Exception e) {
                            PosLog.e(TAG, "Listener for onPedPinBlockRet failed", e);
                        }
                    }
                }
                break;
            case SECURITY_MSG_ONPED_VERIFY_PIN:
                synchronized (mListeners) {
                    for (EventListener l : new ArrayList<EventListener>(mListeners)) {
                        try {
                            if (DEBUG) PosLog.d(TAG, "onPedVerifyPin listener= " + l
                                    + ", msg.arg1= " + msg.arg1);

                            // Shared across listeners in the same way as the PIN block buffer.
                            final byte[] outBuf = (byte[]) msg.obj;
                            l.onPedVerifyPin(mSecurityManager, msg.arg1, outBuf);
                        } catch (Exception e) {
                            PosLog.e(TAG, "Listener for onPedVerifyPin failed", e);
                        }
                    }
                }
                break;
            case SECURITY_MSG_ONHW_SELFCHECK_RET:
                synchronized (mListeners) {
                    for (EventListener l : new ArrayList<EventListener>(mListeners)) {
                        try {
                            if (DEBUG) PosLog.d(TAG, "onHwSelfCheckRet listener= " + l
                                    + ", msg.arg1= " + msg.arg1);

                            // arg1 carries ret and arg2 carries the checkResult bit field.
                            l.onHwSelfCheckRet(mSecurityManager, msg.arg1, msg.arg2);
                        } catch (Exception e) {
                            PosLog.e(TAG, "Listener for onHwSelfCheckRet failed", e);
                        }
                    }
                }
                break;
            case SECURITY_MSG_ONHW_SENSOR_TRIGGERED:
                synchronized (mListeners) {
                    for (EventListener l : new ArrayList<EventListener>(mListeners)) {
                        try {
                            if (DEBUG) PosLog.d(TAG, "onHwSensorTriggered listener= " + l 
                                    + ", triggered= " + msg.arg1);
                            // Unpacks the Bundle built by SecurityListener.onHwSensorTriggered.
                            // The key strings must match on both sides, or the arrays arrive as
                            // null.
                            final Bundle bundle = (Bundle) msg.obj;
                            final byte[] sensorValue = bundle.getByteArray("sensorValue");
                            final byte[] triggerTime = bundle.getByteArray("triggerTime");
    
                            l.onHwSensorTriggered(mSecurityManager, msg.arg1, sensorValue, triggerTime);
                        } catch (Exception e) {
                            PosLog.e(TAG, "Listener for onHwSensorTriggered failed", e);
                        }
                    }
                }
                break;
            case SECURITY_MSG_ONPED_KEY_MANAGE:
                synchronized (mListeners) {
                    for (EventListener l : new ArrayList<EventListener>(mListeners)) {
                        try {
                            if (DEBUG) PosLog.d(TAG, "onPedKeyManageRet listener= " + l
                                    + ", triggered= " + msg.arg1);
    
                            // arg1 carries the key management result.
                            l.onPedKeyManageRet(mSecurityManager, msg.arg1);
                        } catch (Exception e) {
                            PosLog.e(TAG, "Listener for onPedKeyManageRet failed", e);
                        }
                    }
                }
                break;
            // Unknown codes are silently dropped.
            default:
                break;
            }
        }
        
    }

    /**
     * A null listener, or one already in the list, is ignored. When the service manager reports no
     * multi-user callback support, the list is cleared first, so only the newest listener remains.
     * Register A then B: B replaces A. The stub is registered again each time the list size
     * becomes 1. In single mode that happens on every new listener; in multi mode it happens only
     * for the first listener after the list was empty.
     */
    public void registerListener(EventListener security) {
        synchronized (mListeners) {
            if (DEBUG) PosLog.d(TAG, "registerListener listener= " + security);
            if (security != null && !mListeners.contains(security)) {
                if(!PosServiceManager.getDefault().isSupportMultiUsersCallback()){
                    mListeners.clear();
                }
                mListeners.add(security);
                // This re-registration adds to the one done in the constructor. A failure here is
                // only printed, and the listener stays in the list.
                if (mListeners.size() == 1) {
                    try {
                        getService().registerListener(mSecurityListener);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    /**
     * Removes the listener if present; an absent or null listener leaves the list unchanged. The
     * stub stays registered with the service even when the list becomes empty, so later events are
     * dispatched to nobody.
     */
    public void unregisterListener(EventListener security) {
        if (DEBUG) PosLog.d(TAG, "unregisterListener listener= " + security);
        synchronized (mListeners) {
            mListeners.remove(security);
        }
    }
        
}
