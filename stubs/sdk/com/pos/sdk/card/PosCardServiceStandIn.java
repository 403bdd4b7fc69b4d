// Stands in for the payment terminal's card service (the device service "com.pos.service.card"):
// a magnetic stripe card is held to the reader. Opened for the magnetic reader, a detect reports it
// to the registered listener and getCardInfo gives its track 2; the other readers (chip,
// contactless, memory cards) are not fitted and answer -1.
package com.pos.sdk.card;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.utils.PosByteArray;

import java.util.List;

public class PosCardServiceStandIn extends IPosCardService.Stub {
    public static final String SERVICE_NAME = "com.pos.service.card";

    private final String mTrack2;
    private IPosCardListener mListener;
    private int mPool;
    private String mParameters = "";

    public PosCardServiceStandIn(String track2) {
        mTrack2 = track2;
    }

    private int detect() throws RemoteException {
        if ((mPool & PosCardManager.POSCARD_READER_CATEGORY_MAG) == 0) {
            return -1;
        }
        if (mListener != null) {
            mListener.onCardDetected(PosCardManager.POSCARD_READER_CATEGORY_MAG);
        }
        return 0;
    }

    @Override
    public String getParameters() throws RemoteException {
        return mParameters;
    }

    @Override
    public int M1CardKeyAuth(int blockset, int blk_no, byte[] key, byte[] uid) throws RemoteException {
        return -1;
    }

    @Override
    public int M1CardOperateBlock(int cmd, int srcblkno, int value, int dstblkno) throws RemoteException {
        return -1;
    }

    @Override
    public int M1CardReadBlock(int blk_no, PosByteArray responseData) throws RemoteException {
        return -1;
    }

    @Override
    public int M1CardWriteBlock(int blk_no, byte[] data) throws RemoteException {
        return -1;
    }

    @Override
    public int MemoryCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException {
        return -1;
    }

    @Override
    public int MifareCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException {
        return -1;
    }

    @Override
    public int PiccCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException {
        return -1;
    }

    @Override
    public int SidCardGetSidInfo(PosByteArray responseData) throws RemoteException {
        return -1;
    }

    @Override
    public int SidCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException {
        return -1;
    }

    @Override
    public int ViccCardTransmitCmd(int cmdtype, byte[] requestData, PosByteArray responseData) throws RemoteException {
        return -1;
    }

    @Override
    public int close(IBinder mICallBack) throws RemoteException {
        mPool = 0;
        return 0;
    }

    @Override
    public int closeEx(int cardPool, IBinder mICallBack) throws RemoteException {
        mPool = 0;
        return 0;
    }

    @Override
    public int detectCard(Bundle bundle, int timeout) throws RemoteException {
        return detect();
    }

    @Override
    public int detectCardEx(String parameters, int timeout) throws RemoteException {
        return detect();
    }

    @Override
    public int getCardInfo(int category, PosCardInfo cardInfo) throws RemoteException {
        if ((category & mPool & PosCardManager.POSCARD_READER_CATEGORY_MAG) == 0) {
            return -1;
        }
        cardInfo.mCardType = PosCardManager.POSCARD_READER_CATEGORY_MAG;
        cardInfo.mSerialNum = mTrack2.getBytes();
        return 0;
    }

    @Override
    public int getCardInfoList(List<PosCardInfo> cardInfos) throws RemoteException {
        return -1;
    }

    @Override
    public int getCurrentOperation() throws RemoteException {
        return -1;
    }

    @Override
    public int open(int cardPool, Bundle bundle, IBinder mICallBack) throws RemoteException {
        mPool = cardPool;
        return 0;
    }

    @Override
    public int openEx(int cardPool, String parameters, IBinder mICallBack) throws RemoteException {
        mPool = cardPool;
        return 0;
    }

    @Override
    public int removeCard(Bundle bundle) throws RemoteException {
        return -1;
    }

    @Override
    public int removeCardEx(String parameters) throws RemoteException {
        return -1;
    }

    @Override
    public int resetCard() throws RemoteException {
        return -1;
    }

    @Override
    public int resetCardEx(String param) throws RemoteException {
        return -1;
    }

    @Override
    public int switchCard(int category, Bundle bundle) throws RemoteException {
        return -1;
    }

    @Override
    public int switchCardEx(int category, String parameters) throws RemoteException {
        return -1;
    }

    @Override
    public int transmitApduToCard(byte[] arg0, PosByteArray responseData, PosByteArray responseSw) throws RemoteException {
        return -1;
    }

    @Override
    public void registerListener(IPosCardListener listener) throws RemoteException {
        mListener = listener;
    }

    @Override
    public void setParameters(String parameters) throws RemoteException {
        mParameters = parameters;
    }
}
