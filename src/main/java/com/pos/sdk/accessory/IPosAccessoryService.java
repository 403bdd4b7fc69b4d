/*
 * Declares the accessory service's calls for versions, date and time, factory flags, RF registers,
 * raw commands, beep and LED, and listener registration. Stub is the base that a local service
 * extends. A caller turns the service's IBinder into this interface through Stub.asInterface and
 * then calls the methods directly on that same object, with nothing in between.
 */
package com.pos.sdk.accessory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.pos.sdk.utils.PosByteArray;
import java.util.List;

/**
 * Binder interface of the device's accessory service,
 * as the AIDL compiler gives it: a service extends {@link Stub}; callers get it back with
 * {@link Stub#asInterface}. The device services run in this process, so asInterface finds the
 * local implementation and no Proxy is needed.
 */
public interface IPosAccessoryService extends IInterface {

    String getApVersion() throws RemoteException;
    String getSdkVersion() throws RemoteException;
    String getSpVersion() throws RemoteException;
    String getVersion(int type) throws RemoteException;
    byte[] getDateTime() throws RemoteException;
    int clearFactoryFlag(int size) throws RemoteException;
    int getAttackedLogs(byte[] timeStamp, PosByteArray log) throws RemoteException;
    int getFactoryFlag(int size) throws RemoteException;
    int getRFRegister(byte[] src, PosByteArray dstBuf) throws RemoteException;
    int getRFRegisterValue(int addr, int dataAddr) throws RemoteException;
    int getRFTempRegisterValueRaw(byte[] dataIn, PosByteArray dataOut) throws RemoteException;
    int setFactoryFlag(int size) throws RemoteException;
    int setParameters(byte[] parameterConfig, PosByteArray rspBuf) throws RemoteException;
    int setProperty(String propName, String propVal) throws RemoteException;
    int setRFRegisterRaw(byte[] data) throws RemoteException;
    int setRFTempRegisterRaw(byte[] data) throws RemoteException;
    int switchI2CInteractive(byte[] cmd, PosByteArray rspBuf) throws RemoteException;
    int transmitRawCmd(boolean sync, byte[] cmd, PosByteArray rspBuf) throws RemoteException;
    void registerListener(IPosAccessoryListener listener) throws RemoteException;
    void setBeep(boolean onOff, int freq, int timeMs) throws RemoteException;
    void setDateTime(byte[] config) throws RemoteException;
    void setLed(int color, boolean isOn) throws RemoteException;
    void setLedFlash(int color, int onMs, int offMs) throws RemoteException;
    void setRFRegister(int cardType, int regAddr, int val) throws RemoteException;
    void unregisterListener(IPosAccessoryListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IPosAccessoryService {
        private static final String DESCRIPTOR = "com.pos.sdk.accessory.IPosAccessoryService";

        /**
         * attachInterface links this Binder to DESCRIPTOR, which lets queryLocalInterface in
         * asInterface find it. A subclass that bypassed this constructor would make asInterface
         * return null for its own binder.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It also returns null for any binder whose local
         * interface is absent or of another type, such as a BinderProxy from another process,
         * since no Proxy is built here. Callers must null-check the result.
         */
        public static IPosAccessoryService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPosAccessoryService ? (IPosAccessoryService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
