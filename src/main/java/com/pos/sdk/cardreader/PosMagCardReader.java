package com.pos.sdk.cardreader;

import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;

/**
 * Client-side wrapper for the magnetic stripe reader. Open state is tracked locally, and every
 * call except open() returns -1 or null until an open has succeeded.
 */
public class PosMagCardReader {
    private static final String TAG = "PosMagCardReader";

    // Read data type
    public static final int CARDREADER_DATA_TYPE_PLAIN = 0x01;
    public static final int CARDREADER_DATA_TYPE_ENCRYPT = 0x02;

    // TK index
    public static final int CARDREADER_TRACE_INDEX_0 = 0;  //TK0
    public static final int CARDREADER_TRACE_INDEX_1 = 1;  //TK1
    public static final int CARDREADER_TRACE_INDEX_2 = 2;  //TK2
    public static final int CARDREADER_TRACE_INDEX_3 = 3;  //TK3

    private boolean mDeviceOpened = false;
    private IPosMagCardReaderImpl mCardReader = null;

    /**
     * Retrieve a PosMagCardReader for communicating with the Pos service.
     * <p>
     * {@hide}
     */
    protected PosMagCardReader(IBinder b) {
        mCardReader = IPosMagCardReaderImpl.Stub.asInterface(b);
        mDeviceOpened = false;
    }

    /**
     * Open the Magnetic strip card device for plain data, no ttkidx and mode are set
     * <p>
     * Notice open() / open(int ttkidx, int mode) and open(int dataType, int ttkidx, int mode) are only one be called at once.
     * <p>
     * you can close the Magnetic strip card device module by calling close() function
     *
     * @return   0 Success
     * -1 Failed with unknown error
     */
    public int open() {
        // Plain data with -1/-1 selects the default track key index and mode.
        return open(PosMagCardReader.CARDREADER_DATA_TYPE_PLAIN, -1, -1);
    }

    /**
     * Open the Magnetic strip card device for encrypted data, ttkidx and mode are set
     * <p>
     * Notice open() / open(int ttkidx, int mode) and open(int dataType, int ttkidx, int mode) are only one be called at once.
     * <p>
     * you can close the Magnetic strip card device module by calling close() function
     *
     * @Param ttkidx: TTK id
     * one of the following:
     * 0x00= TK0
     * 0x01= TK1
     * 0x02= TK2
     * 0x03= TK3
     * -1=Set ttkidx and mode to default
     * @Param mode:   TTK mode
     * -1=Set ttkidx and mode to default
     * @return   0 Success
     * -1 Failed with unknown error
     */
    public int open(int ttkIdx, int mode) {
        // Always requests encrypted data; passing -1/-1 keeps the default key index and mode.
        return open(PosMagCardReader.CARDREADER_DATA_TYPE_ENCRYPT, ttkIdx, mode);
    }

    /**
     * Open the Magnetic strip card device, data type, ttkidx and mode are set
     * <p>
     * Notice open() / open(int ttkidx, int mode) and open(int dataType, int ttkidx, int mode) are only one be called at once.
     * <p>
     * Notice: "If dataType is plain and ttkidx and mode parameter are set to default (-1 and -1), calling this
     * function has the same effect by call open()".
     * <p>
     * you can close the Magnetic strip card device module by calling close() function
     *
     * @Param dataType: Data type (plain or encrypt )
     * dataType=1, plain
     * dataType=2, encrypt
     * @Param ttkidx: TTK id
     * one of the following:
     * 0x00= TK0
     * 0x01= TK1
     * 0x02= TK2
     * 0x03= TK3
     * -1=Set ttkidx and mode to default
     * @Param mode:   TTK mode
     * -1=Set ttkidx and mode to default
     * @return   0 Success
     * -1 Failed with unknown error
     */
    public int open(int dataType, int ttkidx, int mode) {
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        // All three open variants share this flag, so only one can succeed until close() succeeds.
        if (mDeviceOpened) {
            PosLog.e(TAG, "open:: device is already opened!");
            return -1;
        }

        int rc = -1;
        try {
            rc = mCardReader.open(dataType, ttkidx, mode);
            // Only rc 0 marks the device open. A RemoteException leaves the state unchanged and
            // returns -1.
            mDeviceOpened = (rc == 0 ? true : false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return rc;
    }

    /**
     * Detect Magnetic strip card swiped
     *
     * @return -1 Failed with unknown error, otherwise the detect state returned by the card reader service
     */
    public int detect() {
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        if (!mDeviceOpened) {
            PosLog.e(TAG, "detect:: device is not opened!");
            return -1;
        }

        int rc = -1;
        try {
            rc = mCardReader.detect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return rc;
    }

    /**
     * Get reader information
     *
     * @return NULL:     failed, other: A PosCardReaderInfo class object if action successfully
     */
    public PosCardReaderInfo getCardReaderInfo() {
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        if (!mDeviceOpened) {
            PosLog.e(TAG, "getCardReaderInfo:: device is not opened!");
            return null;
        }

        PosCardReaderInfo info = null;
        try {
            info = mCardReader.getCardReaderInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Call this function to get track data after a card is swiped.
     * Track index can be set to TK0/TK1/TK2/TK3.
     *
     * @Param track index，represents which data you want to get.
     * one of follow:
     * CARDREADER_TRACE_INDEX_0    /TK0
     * CARDREADER_TRACE_INDEX_1    /TK1
     * CARDREADER_TRACE_INDEX_2    /TK2
     * CARDREADER_TRACE_INDEX_3    /TK3
     * @return NULL:      failed or no data
     * not NULL: byte[] class object include TK data.
     */
    public byte[] getTraceData(int track) {
        // The returned null covers three cases: device not open, a failed remote call, or no data
        // from the service. Callers cannot tell them apart.
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        if (!mDeviceOpened) {
            PosLog.e(TAG, "getTraceData:: device is not opened!");
            return null;
        }

        byte[] data = null;
        try {
            data = mCardReader.getTraceData(track);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Close the Magnetic strip card device module to release system resources.
     *
     * @return 0 Success
     * -1 Failed with unknown error
     */
    public int close() {
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        if (!mDeviceOpened) {
            PosLog.e(TAG, "close:: device is not opened!");
            return -1;
        }

        int rc = -1;
        try {
            rc = mCardReader.close();
            // Only rc 0 clears the flag, so a failed close keeps the device marked open and blocks
            // a new open().
            mDeviceOpened = (rc == 0 ? false : true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return rc;
    }
}
