/*
 * Wraps a remote Mifare card reader service behind a local open/close flag, forwarding each card
 * command over Binder. The constructor builds an IPosMifareCardReaderImpl proxy from the IBinder.
 * open() must return 0 before detect, info, transmit, auth, read, write, operate or removeCard
 * reach the service; otherwise they log an error and return -1, or null for getCardReaderInfo.
 * Short overloads supply defaults (index 0, a 16-byte block length, -1 for removal mode and
 * channel, a null serial number) and delegate to the full forms. A RemoteException is printed and
 * mapped to the failure value.
 */
package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosUtils;

public class PosMifareCardReader {
    /**
     * Card type codes passed to open; open() with no argument uses CARD_TYPE_MIFARE_CLASSIC.
     */
    public static final int CARD_TYPE_MIFARE_ULTRALIGHT = 1;//(1 << 0)
    public static final int CARD_TYPE_MIFARE_CLASSIC = 2;//(1 << 1)
    public static final int CARD_TYPE_MIFARE_PLUS = 4;//(1 << 2)
    public static final int CARD_TYPE_MIFARE_DESFIRE = 8;//(1 << 3)

    /**
     * Key type codes passed unchanged as keyType to auth.
     */
    public static final int AUTH_KEY_TYPE_CLASSIC_A = 0x41;
    public static final int AUTH_KEY_TYPE_CLASSIC_B = 0x42;
    public static final int AUTH_KEY_TYPE_AES = 0x53;
    public static final int AUTH_KEY_TYPE_TDES = 0x54;

    /**
     * Operation codes passed unchanged as opType to operate.
     */
    public static final int OPERATE_BLK_TYPE_ADD = 0x2B;
    public static final int OPERATE_BLK_TYPE_SUBSTRACT = 0x2D;
    public static final int OPERATE_BLK_TYPE_TRANSFER = 0x3E;

    private static final String TAG = "PosMifareCardReader";

    /**
     * Local Binder token created once per instance and passed to the service on both open and
     * close.
     */
    private IBinder mCb;
    private IPosMifareCardReaderImpl mCardReader;
    /**
     * Set true only when open returns 0 and cleared only when close returns 0; it gates every call
     * except open.
     */
    private boolean mDeviceOpened;

    protected PosMifareCardReader(IBinder binder) {
        mCardReader = IPosMifareCardReaderImpl.Stub.asInterface(binder);
        mDeviceOpened = false;
        mCb = new Binder();
    }

    public int open() {
        return open(CARD_TYPE_MIFARE_CLASSIC);
    }

    /**
     * Refuses with -1 when already opened, without calling the service. A nonzero result or
     * RemoteException leaves the instance closed, so open may be tried again. Unlike the
     * memory-card reader, the card type is not stored here.
     */
    public int open(int cardType) {
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(mDeviceOpened){
            PosLog.e(TAG, "open:: device is already opened!");
            return ret;
        }

        try {
            ret = mCardReader.open(cardType, mCb);
            mDeviceOpened = (ret == 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int detect() {
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "detect:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.detect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null both when not opened and when the remote call fails, so null alone does not say
     * which happened.
     */
    public PosCardReaderInfo getCardReaderInfo() {
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        PosCardReaderInfo ret = null;

        if(!mDeviceOpened){
            PosLog.e(TAG, "getCardReaderInfo:: device is not opened!");
            return null;
        }

        try {
            ret = mCardReader.getCardReaderInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int transmitApdu(byte[] inBuf, PosByteArray rspBuf) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if (!mDeviceOpened) {
            PosLog.e(TAG, "transmitApdu:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.transmitApdu(inBuf, rspBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same open check as transmitApdu; the buffers go to the service's transmitApdu method.
     */
    public int transmitRawCmd(byte[] reqBuf, PosByteArray rspBuf) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if (!mDeviceOpened) {
            PosLog.e(TAG, "transmitRawCmd:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.transmitApdu(reqBuf, rspBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Passes a null serial number to the four-argument form.
     */
    public int auth(int keyType, int blkNo, byte[] keyBuf){
        return auth(keyType, blkNo, keyBuf, null);
    }

    public int auth(int keyType, int blkNo, byte[] keyBuf, byte[] serialNum){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "auth:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.auth(keyType, blkNo, keyBuf, serialNum);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads from index 0 with a length of 16; read(5, buf) becomes read(0, 5, 16, buf).
     */
    public int read(int blkNo, PosByteArray rspBuf){
        return read(0, blkNo, 16, rspBuf);
    }

    /**
     * Keeps index 0 but lets the caller choose the length.
     */
    public int read(int blkNo, int len, PosByteArray rspBuf){
        return read(0, blkNo, len, rspBuf);
    }

    public int read(int index, int blkNo, int len, PosByteArray rspBuf){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "read:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.read(index, blkNo, len, rspBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int write(int blkNo, byte[] buffer){
        return write(0, blkNo, buffer);
    }

    /**
     * The buffer is forwarded as given; its length is not checked here.
     */
    public int write(int index, int blkNo, byte[] buffer){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "write:: device is not opened!");
            return ret;
        }

        try {
            ret= mCardReader.write(index ,blkNo, buffer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Turns money into bytes with PosUtils.intToBytesBe and uses index 0, so operate(op, 4, 4,
     * 100) sends the byte form of 100 for blocks 4 and 4.
     */
    public int operate(int opType, int srcBlkNo, int dstBlkNo, int money){
        return operate(opType, 0, srcBlkNo, dstBlkNo, PosUtils.intToBytesBe(money));
    }

    public int operate(int opType, int srcBlkNo, int dstBlkNo, byte[] buffer){
        return operate(opType, 0, srcBlkNo, dstBlkNo, buffer);
    }

    public int operate(int opType, int index, int srcBlkNo, int dstBlkNo, byte[] buffer){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "operate:: device is not opened!");
            return ret;
        }

        try {
            ret= mCardReader.operate(opType, index, srcBlkNo, dstBlkNo, buffer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Both mode and channel default to -1.
     */
    public int removeCard(){
        return removeCard(-1, -1);
    }

    public int removeCard(int mode){
        return removeCard(mode, -1);
    }

    /**
     * Needs an opened instance; the service result is returned unchanged.
     */
    public int removeCard(int mode, int channel){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "removeCard:: device is not opened!");
            return ret;
        }

        try {
            ret= mCardReader.removeCard(mode, channel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int close(){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "close:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.close(mCb);
            // A nonzero result keeps the instance marked opened so close can be retried; a
            // RemoteException also leaves it opened.
            mDeviceOpened = (ret != 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
