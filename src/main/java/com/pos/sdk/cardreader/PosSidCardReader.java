package com.pos.sdk.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.PosLog;
import com.pos.sdk.utils.PosByteArray;

/**
 * The PosSidCardReader class provides access to the SID card-reader hardware. This class provides the main card reader
 * functions like detect card, send command.</P>
 */
public class PosSidCardReader {
    private static final String TAG = "PosSidCardReader";
    private IPosSidCardReaderImpl mCardReader;
    private IBinder mCb;

    /* whether the device is currently opened */
    private boolean mDeviceOpened;

    protected PosSidCardReader(IBinder base) {
        // asInterface returns null for a null binder; every public method checks for this before
        // calling out.
        mCardReader = IPosSidCardReaderImpl.Stub.asInterface(base);
        mDeviceOpened = false;
        // The same token instance is passed to open and close, so both calls carry one client
        // identity.
        mCb = new Binder();
    }

    /** Opens the SID card reader.
     *
     * @return
     * <li>0 if open success.
     * <li>Other if open failed.
     */
    public int open() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        // Reopening is refused locally. The -1 is the same value returned on remote failure.
        if(mDeviceOpened) {
            PosLog.e(TAG, "open:: device is already opened!");
            return -1;
        }
        int retDeviceOpen = -1;

        // If the remote call throws, the flag stays false and -1 is returned.
        try {
            retDeviceOpen = mCardReader.open(mCb);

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
     * Detect whether the card is in the SID card reader.</P>
     *
     * @return
     * <li>0 if the card is in the SID card reader.
     * <li>other if the card is not in the SID card reader.
     */
    public int detect() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }
        // Gating uses only the local flag set by open and cleared by a successful close.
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
     * Gets sid card reader information.</p>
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
     * Send a command to the card and gets back the response from the installed card.</P>
     *
     * @param reqCmd
     * request sends to card.
     * @param rspInfo
     * response data returned by card.
     * @return
     * <li>0 if Send a command success.
     * <li>Other is send a command to be failed.
     */
    public int transmitCmd(byte[] reqCmd, PosByteArray rspInfo) {
        int retTransmitCmd = -1;

        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if(!mDeviceOpened) {
            PosLog.e(TAG, "transmitCmd:: device is not opened!");
            return retTransmitCmd;
        }

        // rspInfo is filled by the remote side. On a -1 return its contents cannot be relied on.
        try {
            retTransmitCmd = mCardReader.transmitCmd(reqCmd, rspInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return retTransmitCmd;
    }

    /**
     * Sends a raw command directly to the card reader.</P>
     * @param inBuf
     * request sends to card.
     * @param outBuf
     * response data returned by card.
     * @return
     * <li>0 if Send a command success.
     * <li>Other is send a command to be failed.
     */
    public int transmitRawCmd(byte[] inBuf, PosByteArray outBuf) {
        int retTransmitCmd = -1;

        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if(!mDeviceOpened) {
            PosLog.e(TAG, "transmitRawCmd:: device is not opened!");
            return retTransmitCmd;
        }

        // Gated the same way as transmitCmd. inBuf goes to a separate remote method from
        // transmitCmd.
        try {
            retTransmitCmd = mCardReader.transmitRawCmd(inBuf, outBuf);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return retTransmitCmd;
    }

    /**
     * Removes the installed card, using -1 for both mode and channel.</P>
     * 
     * @return
     * <li>0 if remove card success.
     * <li>Other if remove card failed.
     */
    public int removeCard() {
        // Both -1 values are forwarded unchanged to the remote removeCard.
        return removeCard(-1, -1);
    }

    /**
     * Removes the installed card.</p>
     * 
     * @param mode
     *            eject mode.
     * @param cmdChannel
     *            command channel.
     * @return
     * <li>0 if remove card success.
     * <li>Other if remove card failed.
     */
    public int removeCard(int mode, int cmdChannel) {
        int retRemoveCard = -1;

        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if(!mDeviceOpened) {
            PosLog.e(TAG, "removeCard:: device is not opened!");
            return retRemoveCard;
        }

        // Removing the card does not change the open flag. close() is still needed afterwards.
        try {
            retRemoveCard = mCardReader.removeCard(mode, cmdChannel);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return retRemoveCard;
    }

    /**
     * Disconnects the card reader device.</P>
     * 
     * @return
     * <li>0 if Disconnects success.
     * <li>Other if Disconnects be failed.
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

            // A nonzero result or a RemoteException keeps the reader marked open, so close can be
            // retried.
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
}
