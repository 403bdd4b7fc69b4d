package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosTlv;

/**
 * Client-side wrapper for the contact IC card reader. The open state is tracked locally. Every
 * call except open() refuses to reach the service until open() has succeeded, returning -1 or
 * null. A binder that yields no interface makes every call throw NullPointerException.
 */
public class PosIccCardReader {
    private static final String TAG = "PosIccCardReader";
    private boolean mDeviceOpened = false;
    private IBinder mCb;


    private IPosIccCardReaderImpl mCardReader = null;

    /**
     * Retrieve a PosIccCardReader for communicating with the Pos service.
     * <p>
     * {@hide}
     */
    protected PosIccCardReader(IBinder b) {
        mCardReader = IPosIccCardReaderImpl.Stub.asInterface(b);
        mDeviceOpened = false;
        // One token per wrapper, passed to both open() and close(), so the service sees the same
        // client for the pair.
        mCb = new Binder();
    }

    /**
     * Open the IC card reader used on MCU Mode
     * Notice: this API is OBSOLETE for RS232 Mode, just used for MCU Mode.
     * <p>
     * you can close the IC card reader module by calling close() function
     *
     * @return   0 Success
     * -1 Failed with unknown error
     */
    public int open() {
        // A single 0x00 byte carries no TLV data, which is the layout the MCU mode expects.
        byte[] param = new byte[1];
        param[0] = 0x00;  //don't verify password by PSAM
        return open(param);
    }

    /**
     * Open the IC card reader used on RS232 Mode when Serial IC card is used
     * Notice: this API is used for RS232 Mode only.
     * you can close the IC card reader module by calling close() function
     *
     * @param baudrate: Serial IC card Baud rate value, options list as blow:
     *                  CARDREADER_BAUDRATE_9600
     *                  CARDREADER_BAUDRATE_19200
     *                  CARDREADER_BAUDRATE_38400
     *                  CARDREADER_BAUDRATE_76800
     * @return   0 Success
     * -1 Failed with unknown error
     */
    public int open(int baudrate) {
        // Only the low byte of baudrate is sent, which is enough for the defined constants (e.g.
        // 0x13 for 38400). The result is param = [0x00][TLV with tag 0x41 and a one-byte value].
        byte[] tlvData = PosTlv.constructTlvObject(PosCardReaderManager.CARDREADER_TLV_TAG_BAUDRATE, (byte) (baudrate & 0xFF));
        byte[] param = new byte[1 + tlvData.length];
        param[0] = 0x00;  //don't verify password by PSAM
        System.arraycopy(tlvData, 0, param, 1, tlvData.length);

        return open(param);
    }

    /**
     * Open the IC card reader, different open method used by different Card Reader Work Mode
     * you can close the IC card reader module by calling close() function
     *
     * @param param param[0]: Control whether to verify password by PSAM
     * 0x00=Don't verify password by PSAM (MUST use this value default when Card Reader Work Mode is MCU Mode) <br>
     * 0x01=Verify password by PSAM
     * <p>
     * If Card Reader Work Mode is RS232 Mode, param[1]/[2]/[3]... are used for TLV object
     * @return 0 Success
     * -1 Failed with unknown error
     */
    public int open(byte[] param) {
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        // A second open is rejected locally without contacting the service; close() must succeed
        // first.
        if (mDeviceOpened) {
            PosLog.e(TAG, "open:: device is already opened!");
            return -1;
        }

        int rc = -1;
        try {
            rc = mCardReader.open(param, mCb);
            // Only rc 0 marks the reader open. A RemoteException leaves the flag unchanged and
            // returns -1.
            mDeviceOpened = (rc == 0 ? true : false);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return rc;
    }

    /**
     * Detect IC card exists in the card holder slot (contact mode)
     *
     * @return 0x00=IC card is detected, and card is been powered on
     * 0x01=NO IC card, the card holder is empty in the slot
     * 0x02=IC card is detected, but can't power on the card
     * -1 Failed with unknown error
     */
    public int detect() {
        // A positive result is a card state, not an error; only -1 signals failure.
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
     * Reset the IC card in the card holder slot
     * <p>
     * This function just for IC card contact mode
     *
     * @return 0 Success.
     * -1 Failed with unknown error
     */
    public int reset() {
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        if (!mDeviceOpened) {
            PosLog.e(TAG, "reset:: device is not opened!");
            return -1;
        }

        int rc = -1;
        try {
            rc = mCardReader.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return rc;
    }

    /**
     * Get the card reader information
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
     * Set APDU transmit timeout ms
     *
     * @param timeout: timeout ms
     */
    public void setTransmitApduTimeout(long timeout) {
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        if (!mDeviceOpened) {
            PosLog.e(TAG, "setTransmitApduTimeout:: device is not opened!");
            return;
        }

        try {
            mCardReader.setTransmitApduTimeout(timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set Transmit APDU GetRsp Type
     * Notice: this API is used for RS232 Mode only.
     * <p>
     * This API MUST be used before Transmit APDUs called
     *
     * @param type: see CARDREADER_APDU_GET_RSP_TYPE_XX definitions
     */
    public void setTransmitApduGetRspType(int type) {
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        if (!mDeviceOpened) {
            PosLog.e(TAG, "setTransmitApduGetRspType:: device is not opened!");
            return;
        }

        try {
            mCardReader.setTransmitApduGetRspType(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Transmit APDU command to IC card
     *
     * @param apdu_in: a valid apdu command buffer will be transmit to card
     * @param apdu_out: response data output from card
     * @param sw: 2bytes APDU status word
     * @return -1 Failed with unknown error, otherwise the result returned by the card reader service
     */
    public int transmitApdu(byte[] apdu_in, PosByteArray apdu_out, PosByteArray sw) {
        // Both holders are passed directly to the service for the response data and the two-byte
        // status word. When the reader is not open, -1 returns before they are touched.
        if (mCardReader == null) throw new NullPointerException("mCardReader is null!!");

        if (!mDeviceOpened) {
            PosLog.e(TAG, "transmitApdu:: device is not opened!");
            return -1;
        }

        int rc = -1;
        try {
            rc = mCardReader.transmitApdu(apdu_in, apdu_out, sw);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return rc;
    }

    /**
     * Close the IC card reader module to release system resources.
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
            rc = mCardReader.close(mCb);
            // Only rc 0 clears the flag. After a failed close the wrapper still counts as open, so
            // close() can be retried and open() stays blocked.
            mDeviceOpened = (rc == 0 ? false : true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return rc;
    }
}
