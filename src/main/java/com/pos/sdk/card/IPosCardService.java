/*
 * Declares the card service: opening and closing a card pool with a caller's IBinder, detecting,
 * switching, resetting and removing cards, sending APDUs and commands per card family, and reading
 * card info into PosCardInfo objects. Several operations come in pairs: a Bundle form, and an Ex
 * form taking a String in its place with the other arguments unchanged. Events reach callers
 * through an IPosCardListener given to registerListener.
 */
package com.pos.sdk.card;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.pos.sdk.utils.PosByteArray;
import java.util.List;

/**
 * Binder interface of the device's card service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosCardService extends IInterface {

    /**
     * getParameters returns a single String and setParameters takes one, the same type the Ex
     * methods take for their parameters.
     */
    String getParameters() throws RemoteException;
    int M1CardKeyAuth(int blockset, int blk_no, byte[] key, byte[] uid) throws RemoteException;
    int M1CardOperateBlock(int cmd, int srcblkno, int value, int dstblkno) throws RemoteException;
    int M1CardReadBlock(int blk_no, PosByteArray responseData) throws RemoteException;
    int M1CardWriteBlock(int blk_no, byte[] data) throws RemoteException;
    int MemoryCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException;
    int MifareCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException;
    int PiccCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException;
    int SidCardGetSidInfo(PosByteArray responseData) throws RemoteException;
    int SidCardTransmitCmd(byte[] requestData, PosByteArray responseData) throws RemoteException;
    int ViccCardTransmitCmd(int cmdtype, byte[] requestData, PosByteArray responseData) throws RemoteException;
    /**
     * close takes only the callback binder. closeEx also names the card pool, the same int that
     * open, openEx and IPosCardListener.onCardDetected carry.
     */
    int close(IBinder mICallBack) throws RemoteException;
    int closeEx(int cardPool, IBinder mICallBack) throws RemoteException;
    int detectCard(Bundle bundle, int timeout) throws RemoteException;
    int detectCardEx(String parameters, int timeout) throws RemoteException;
    /**
     * getCardInfo takes a PosCardInfo and getCardInfoList a List of them, and both return an int.
     * PosCardInfo's public no-argument constructor and readFromParcel let a caller pass in an
     * empty object.
     */
    int getCardInfo(int category, PosCardInfo cardInfo) throws RemoteException;
    int getCardInfoList(List<PosCardInfo> cardInfos) throws RemoteException;
    int getCurrentOperation() throws RemoteException;
    int open(int cardPool, Bundle bundle, IBinder mICallBack) throws RemoteException;
    int openEx(int cardPool, String parameters, IBinder mICallBack) throws RemoteException;
    int removeCard(Bundle bundle) throws RemoteException;
    int removeCardEx(String parameters) throws RemoteException;
    int resetCard() throws RemoteException;
    int resetCardEx(String param) throws RemoteException;
    int switchCard(int category, Bundle bundle) throws RemoteException;
    int switchCardEx(int category, String parameters) throws RemoteException;
    int transmitApduToCard(byte[] arg0, PosByteArray responseData, PosByteArray responseSw) throws RemoteException;
    void registerListener(IPosCardListener listener) throws RemoteException;
    void setParameters(String parameters) throws RemoteException;

    abstract class Stub extends Binder implements IPosCardService {
        private static final String DESCRIPTOR = "com.pos.sdk.card.IPosCardService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Resolves only a binder that attached this DESCRIPTOR in the same process. A null binder,
         * or one of another type, yields null rather than an exception.
         */
        public static IPosCardService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosCardService ? (IPosCardService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
