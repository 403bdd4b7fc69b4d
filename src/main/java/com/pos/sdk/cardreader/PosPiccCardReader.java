/*
 * Wraps a remote contactless (PICC) card reader service behind a local open/close flag. The
 * constructor builds an IPosPiccCardReaderImpl proxy from the IBinder, and open() must return 0
 * before detect, info, transmit, current-operation and removal calls reach the service. Before
 * that, or after a successful close, they log an error and return -1, or null for
 * getCardReaderInfo. Short overloads pass null for the detect mode and -1 for removal mode and
 * channel. RemoteExceptions are printed and mapped to the failure value.
 */
package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;

public class PosPiccCardReader {
    /**
     * Detect mode constants of this class; detect itself takes its mode as a String.
     */
    public static final int CARDREADER_DETECT_MODE_ISO14443 = 0;
    public static final int CARDREADER_DETECT_MODE_EMV = 1;
    public static final int CARDREADER_DETECT_MODE_A = 0x41;
    public static final int CARDREADER_DETECT_MODE_B = 0x42;

    private static final String TAG = "PosPiccCardReader";

    /**
     * Binder token created once per instance and passed to the service on both open and close.
     */
    private IBinder mCb;
    private IPosPiccCardReaderImpl mCardReader;
    /**
     * True only after open returns 0, cleared only by a close returning 0.
     */
    private boolean mDeviceOpened;

    protected PosPiccCardReader(IBinder binder) {
        mCardReader = IPosPiccCardReaderImpl.Stub.asInterface(binder);
        mDeviceOpened = false;
        mCb = new Binder();
    }

    /**
     * Refuses with -1 if already opened; a nonzero result or RemoteException leaves the instance
     * closed so open can be retried.
     */
    public int open() {
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(mDeviceOpened){
            PosLog.e(TAG, "open:: device is already opened!");
            return ret;
        }

        try {
            ret = mCardReader.open(mCb);
            mDeviceOpened = (ret == 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Passes a null mode to the service.
     */
    public int detect() {
        return detect(null);
    }

    public int detect(String mode) {
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "detect:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.detect(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Null comes back both when not opened and when the remote call fails.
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

    /**
     * All three buffers are forwarded as given; what the service fills in rspBuf and swBuf is
     * decided remotely.
     */
    public int transmitApdu(byte[] inBuf, PosByteArray rspBuf, PosByteArray swBuf) {
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "transmitApdu:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.transmitApdu(inBuf, rspBuf, swBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int transmitRawCmd(byte[] inBuf, PosByteArray rspBuf) {
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "transmitRawCmd:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.transmitRawCmd(inBuf, rspBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * -1 means not opened or a failed remote call, besides any -1 the service may return itself.
     */
    public int getCurrentOperation(){
        if(mCardReader == null){
            throw new NullPointerException("mCardReader is null!!");
        }
        int ret = -1;

        if(!mDeviceOpened){
            PosLog.e(TAG, "getCurrentOperation:: device is not opened!");
            return ret;
        }

        try {
            ret = mCardReader.getCurrentOperation();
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
        return removeCard(mode,-1);
    }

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
            ret = mCardReader.removeCard(mode,channel);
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
            // A nonzero result leaves the instance marked opened so close can be called again; a
            // RemoteException also leaves it opened.
            mDeviceOpened = (ret != 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
