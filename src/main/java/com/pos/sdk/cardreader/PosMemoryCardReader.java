/*
 * Wraps a remote memory-card reader service behind a local open/close state machine, forwarding
 * every card operation over Binder. The constructor turns the given IBinder into an
 * IPosMemoryCardReaderImpl proxy. Most operations first require a successful open(); before that,
 * or after a successful close(), they log an error and return -1 without contacting the service.
 * The short overloads fill in the remembered card type and zeros for zone, opFlag and specFlag,
 * then delegate to the full forms. A RemoteException is printed and turned into the method's
 * failure value instead of being thrown.
 */
package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;

public class PosMemoryCardReader {
    /**
     * Card type codes, passed unchanged as cardType to the service; an instance starts with
     * MEMORY_CARD_TYPE_SLE4442 until setCardType or a successful open changes it.
     */
    public static final int MEMORY_CARD_TYPE_UNKNOW =     0x00;
    public static final int MEMORY_CARD_TYPE_AT88SC101 =  0x01;
    public static final int MEMORY_CARD_TYPE_AT88SC102 =  0x02;
    public static final int MEMORY_CARD_TYPE_AT88SC1604 = 0x03;
    public static final int MEMORY_CARD_TYPE_AT88SC153 =  0x04;
    public static final int MEMORY_CARD_TYPE_AT88SC1608 = 0x05;
    public static final int MEMORY_CARD_TYPE_SLE4428 =    0x06;
    public static final int MEMORY_CARD_TYPE_SLE4442 =    0x07;
    public static final int MEMORY_CARD_TYPE_AT24C01 =    0x10;
    public static final int MEMORY_CARD_TYPE_AT24C02 =    0x11;
    public static final int MEMORY_CARD_TYPE_AT24C04 =    0x12;
    public static final int MEMORY_CARD_TYPE_AT24C08 =    0x13;
    public static final int MEMORY_CARD_TYPE_AT24C16 =    0x14;
    public static final int MEMORY_CARD_TYPE_AT24C32 =    0x15;
    public static final int MEMORY_CARD_TYPE_AT24C64 =    0x16;
    public static final int MEMORY_CARD_TYPE_AT24C128 =   0x17;
    public static final int MEMORY_CARD_TYPE_AT24C256 =   0x18;
    public static final int MEMORY_CARD_TYPE_AT24C512 =   0x19;

    private static final String TAG = "PosMemoryCardReader";

    /**
     * Service proxy built in the constructor; every public method throws NullPointerException if
     * it is null, before any state check.
     */
    private IPosMemoryCardReaderImpl mCardReader;
    /**
     * Local Binder token created once per instance and handed to the service on both open and
     * close, so both calls carry the same object.
     */
    private IBinder mCb;
    /**
     * Card type used by the overloads that take no cardType; it is replaced only by setCardType or
     * by the cardType of an open that returns 0.
     */
    private int mCardType;
    /**
     * True only between an open that returned 0 and a close that returned 0; it gates read, write,
     * verify, update, pac and transmitRawCmd.
     */
    private boolean mDeviceOpened;

    protected PosMemoryCardReader(IBinder binder) {
        mCardReader = IPosMemoryCardReaderImpl.Stub.asInterface(binder);
        mCardType = MEMORY_CARD_TYPE_SLE4442;
        mDeviceOpened = false;
        mCb = new Binder();
    }

    /**
     * Needs no prior open; returns -1 if the remote call fails, which callers cannot tell apart
     * from a service result of -1.
     */
    public int getSupportCardType() {
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        try {
            return mCardReader.getSupportCardType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Needs no prior open; a remote failure is reported as false, the same as an unsupported type.
     */
    public boolean isSupportCardType(int cardType) {
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        try {
            return mCardReader.isSupportCardType(cardType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Affects only later calls that take no cardType; a later successful open with another type
     * overwrites it.
     */
    public synchronized void setCardType(int cardType){
        mCardType = cardType;
    }

    public int open() {
        return open(mCardType, null);
    }

    public int open(PosByteArray rspBuf) {
        return open(mCardType, rspBuf);
    }

    /**
     * A second open on an already opened instance is refused with -1 and the service is not
     * called. Only a return of 0 marks the device opened and stores cardType; for example
     * open(MEMORY_CARD_TYPE_AT24C02, buf) returning 0 makes read(address, len, buf) use AT24C02
     * afterwards. On a nonzero result or RemoteException the stored type and the closed state stay
     * unchanged.
     */
    public int open(int cardType, PosByteArray rspBuf) {
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(mDeviceOpened){
            PosLog.e(TAG, "open:: device is already opened!");
            return ret;
        }

        try {
            ret = mCardReader.open(cardType, rspBuf, mCb);
            mDeviceOpened = (ret == 0);
            if(mDeviceOpened) {
                mCardType = cardType;
            }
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
            // A nonzero close result leaves the instance marked opened, so the caller can retry
            // close; a RemoteException also leaves it opened.
            mDeviceOpened = (ret != 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the remembered card type with zone, opFlag and specFlag all 0.
     */
    public int read(int address, int len, PosByteArray rspBuf){
        return read(mCardType, 0, address, len, 0, 0, rspBuf);
    }

    public int read(int cardType, int address, int len, PosByteArray rspBuf){
        return read(cardType, 0, address, len, 0, 0, rspBuf);
    }

    /**
     * The result code from the service is returned as is; -1 also means not opened or a failed
     * remote call.
     */
    public int read(int cardType, int zone, int address, int len, int opFlag, int specFlag, PosByteArray rspBuf){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "read:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.read(cardType, zone, address, len, opFlag, specFlag, rspBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the remembered card type with zone, opFlag and specFlag all 0.
     */
    public int write(int address, byte[] reqBuf){
        return write(mCardType, 0, address, 0, 0, reqBuf);
    }

    public int write(int cardType, int address, byte[] reqBuf){
        return write(cardType, 0, address, 0, 0, reqBuf);
    }

    public int write(int cardType, int zone, int address, int opFlag, int specFlag, byte[] reqBuf){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }

        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "write:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.write(cardType, zone, address, opFlag, specFlag, reqBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Delegates through the two-argument form, so zone, opFlag and specFlag end up as 0.
     */
    public int verify(byte[] reqBuf){
        return verify(mCardType, reqBuf);
    }

    public int verify(int cardType, byte[] reqBuf){
        return verify(cardType, 0, 0, 0, reqBuf);
    }

    public int verify(int cardType, int zone, int opFlag, int specFlag, byte[] reqBuf){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "verify:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.verify(cardType, zone, opFlag, specFlag, reqBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Delegates through the two-argument form, so zone, opFlag and specFlag end up as 0.
     */
    public int update(byte[] reqBuf){
        return update(mCardType, reqBuf);
    }

    public int update(int cardType, byte[] reqBuf){
        return update(cardType, 0, 0, 0, reqBuf);
    }

    public int update(int cardType, int zone, int opFlag, int specFlag, byte[] reqBuf){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "update:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.update(cardType, zone, opFlag, specFlag, reqBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Calls the full form directly with the remembered card type and zeros, the same result as
     * pac(mCardType, rspBuf).
     */
    public int pac(PosByteArray rspBuf){
        return pac(mCardType, 0, 0, 0, rspBuf);
    }

    public int pac(int cardType, PosByteArray rspBuf){
        return pac(cardType, 0, 0, 0, rspBuf);
    }

    public int pac(int cardType, int zone, int opFlag, int specFlag, PosByteArray rspBuf){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "pac:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.pac(cardType, zone, opFlag, specFlag, rspBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unlike the data operations this needs no prior open; -1 is returned if the remote call
     * fails.
     */
    public int status(){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        try {
            return mCardReader.status();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Forwards the request and response buffers without a card type, so the remembered type plays
     * no part here.
     */
    public int transmitRawCmd(byte[] reqBuf, PosByteArray rspBuf){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "transmitRawCmd:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.transmitRawCmd(reqBuf, rspBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
