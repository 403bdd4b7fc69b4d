package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;
import com.pos.sdk.utils.PosTlv;

/**
 * The PosPsamCardReader class provides access to the PSAM card-reader hardware. This class provides the main card
 * reader functions like getting the number of slots available, selecting slots, reset card, detect card, send APDU
 * packets.</P>
 */
public class PosPsamCardReader {
    /**
     * The default slot value.
     */
    public static final int DEFAULT_SLOT = 1;

    private static final String TAG = "PosPsamCardReader";
    private IPosPsamCardReaderImpl mCardReader;
    private IBinder mCb;
    /* whether the device is currently opened */
    private boolean mDeviceOpened;

    /**
     * asInterface returns null for a null binder, which is why every public method checks
     * mCardReader before any remote call.
     */
    protected PosPsamCardReader(IBinder base) {
        mCardReader = IPosPsamCardReaderImpl.Stub.asInterface(base);
        mDeviceOpened = false;
        // A single token per instance, passed to both open and close so both calls carry the same
        // client identity.
        mCb = new Binder();
    }

    /**
     * Gets how many hardware slots support.
     *
     * @return the number of the hardware slots, or -1 if the remote call failed.
     */
    public int getNumberOfSlots() {
        // Stays -1 if the remote call throws. This is the only method here that does not require
        // open() first.
        int numberOfSlots = -1;
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }
        try {
            numberOfSlots = mCardReader.getNumberOfSlots();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return numberOfSlots;
    }

    /**
     * Initialize PSAM card reader on the default slot, with no extra parameters.
     *
     * @return the result of initialization.
     * <li>0 if initialize success.
     * <li>other if initialize failed.
     */
    public int open() {
        return open(DEFAULT_SLOT, null);
    }

    /**
     * Initialize PSAM card reader, with no extra parameters.
     *
     * @param slot the slot index of the PSAM card reader to be used.
     * @return the result of initialization.
     * <li>0 if initialize success.
     * <li>other if initialize failed.
     */
    public int open(int slot) {
        return open(slot, null);
    }

    /** Initialize PSAM card reader.
     *
     * @param slot
     *         the slot index of the PSAM card reader to be used.
     * @param cardBaudrateIdx
     *            index of baudrate, passed as tag <strong>0x41</strong>.
     * @return the result of initialization.
     * <li>0 if initialize success.
     * <li>other if initialize failed.
     */
    public int open(int slot, int cardBaudrateIdx) {
        // Only the low 8 bits of cardBaudrateIdx are kept, so 257 (0x101) is sent as 1 and -1 as
        // 0xFF, in a TLV with tag 0x41.
        return open(slot, PosTlv.constructTlvObject(0x41, (byte) (cardBaudrateIdx & 0xFF)));
    }

    /** Initialize PSAM card reader.
     *
     * @param slot
     *         the slot index of the PSAM card reader to be used.
     * @param paramBuf
     *            tlv format parameters, e.g. <strong>0x41</strong> (value is index of baudrate)
     * @return the result of initialization.
     * <li>0 if initialize success.
     * <li>other if initialize failed.
     */
    public int open(int slot, byte[] paramBuf) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        // A second open is refused without a remote call, so an open slot must be closed before it
        // can be opened with different parameters. The -1 here cannot be told apart from a remote
        // failure code of -1.
        if(mDeviceOpened) {
            PosLog.e(TAG, "open:: device is already opened!");
            return -1;
        }

        int retDeviceOpen = -1;

        // If the remote call throws, mDeviceOpened keeps its previous value (false here) and -1 is
        // returned.
        try {
            retDeviceOpen = mCardReader.open(slot, paramBuf, mCb);

            if (retDeviceOpen == 0) {
                mDeviceOpened = true;
            } else {
                mDeviceOpened = false;
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return retDeviceOpen;
    }

    /**
     * Detect whether the card is in the PSAM card reader slot.
     *
     * @return the result of detect
     * <li>0 if the card is in.
     * <li>other if the card is out.
     */
    public int detect() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }
        // Every card operation is gated on the local open flag only. The remote side is not asked
        // whether the reader is still open.
        if(!mDeviceOpened) {
            PosLog.e(TAG, "detect:: device is not opened!");
            return -1;
        }

        int retCardDetect = -1;

        try {
            retCardDetect = mCardReader.detect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return retCardDetect;
    }

    /**
     * Power on the installed card.
     *
     * @return the reset response.
     */
    public int reset() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if(!mDeviceOpened) {
            PosLog.e(TAG, "mIsOpened:: device is not opened!");
            return -1;
        }
        // Stays -1 both when the device is not opened and when the remote call throws.
        int retCardReset = -1;
        try {
            retCardReset = mCardReader.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return retCardReset;
    }

    /**
     * Gets sam card reader info.
     *
     * @return the card reader info, or null if the device is not opened.
     */
    public PosCardReaderInfo getCardReaderInfo() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if(!mDeviceOpened) {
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
     * Set the maximum time to wait for receiving the APDU response from the card.</P>
     *
     * @param timeoutMs timeout in milliseconds
     */
    public void setTransmitApduTimeout(long timeoutMs) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        // Setters return silently when not opened, so a timeout or response type set before open()
        // is dropped, not deferred.
        if(!mDeviceOpened) {
            PosLog.e(TAG, "setTransmitApduTimeout:: device is not opened!");
            return;
        }

        try {
            mCardReader.setTransmitApduTimeout(timeoutMs);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set type for getting the APDU response.</P>
     *
     * @param type the response type
     */
    public void setTransmitApduGetRspType(int type) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if(!mDeviceOpened) {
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
     * Send the APDU to installed PSAM card.</p>
     * 
     * @param reqApdu
     *         application protocol data units sent to card.
     * @param rspData
     *         the data of response.
     * @param rspSw
     *         status words returned by card.
     * @return the transmit APDU response:
     * <li>0 if transmit APDU success
     */
    public int transmitApdu(byte[] reqApdu, PosByteArray rspData, PosByteArray rspSw) {
        int retTransmitCmd = -1;

        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if(!mDeviceOpened) {
            PosLog.e(TAG, "transmitApdu:: device is not opened!");
            return retTransmitCmd;
        }

        // rspData and rspSw are filled by the remote call. On a -1 return their contents cannot be
        // relied on.
        try {
            retTransmitCmd = mCardReader.transmitApdu(reqApdu, rspData, rspSw);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return retTransmitCmd;
    }

    /**
     * Closes the PSAM card reader devices.</P>
     * @return
     * <li>0 if close PSAM card reader be ok;
     * <li>Other if close PSAM card reader be failed;
     */
    public int close() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if(!mDeviceOpened) {
            PosLog.e(TAG, "close:: device is not opened!");
            return -1;
        }

        int retClose = -1;

        try {
            retClose = mCardReader.close(mCb);

            // A failed close leaves the reader marked open, so close can be retried and other
            // calls still pass the open check. A RemoteException also leaves it open.
            if (retClose != 0) {
                mDeviceOpened = true;
            } else {
                mDeviceOpened = false;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return retClose;
    }

    /**
     * Set the Psam slot.</P>
     * 
     * @param slot
     *            slot id.
     * @param cardBaudrateIdx
     *            index of baudrate, passed as tag <strong>0x41</strong>.
     * @return
     * <li>0 if switch slot be success;
     * <li>Other is switch slot be failed;
     */
    public int switchSlot(int slot, int cardBaudrateIdx) {
        // Same 8-bit truncation and tag 0x41 encoding as open(int, int).
        return switchSlot(slot, PosTlv.constructTlvObject(0x41, (byte) (cardBaudrateIdx & 0xFF)));
    }

    /**
     * Set the Psam slot.</P>
     *
     * @param slot
     *            slot id.
     * @param paramBuf
     *            tlv format parameters, e.g. <strong>0x41</strong> (value is index of baudrate)
     * @return
     * <li>0 if switch slot be success;
     * <li>Other is switch slot be failed;
     */
    public int switchSlot(int slot, byte[] paramBuf) {
        int retsSwitchSlot = -1;
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if(!mDeviceOpened) {
            PosLog.e(TAG, "switchSlot:: device is not opened!");
            return retsSwitchSlot;
        }

        try {
            // The open flag is unchanged whatever the result, so a failed switch leaves the reader
            // open on whichever slot the remote side kept.
            retsSwitchSlot = mCardReader.switchSlot(slot, paramBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return retsSwitchSlot;
    }
}
