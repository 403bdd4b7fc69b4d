package com.dralero.smartpos.aidl.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.smartpos.aidl.printer.AidlPrinter;

/**
 * Stands in for the Dralero POS SDK's device manager (com.dralero.smartpos.aidl.sys.AidlDeviceManager),
 * the binder its ManagerService returns. Its Device hands out the built-in printer for type 8195.
 */
public interface AidlDeviceManager extends IInterface {
    int DEVICE_TYPE_PRINTER = 8195;

    IBinder getDevice(int deviceType) throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceManager {
        public static AidlDeviceManager asInterface(IBinder binder) {
            return binder instanceof AidlDeviceManager ? (AidlDeviceManager) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    class Device extends Stub {
        private final AidlPrinter.Device printer = new AidlPrinter.Device();

        @Override
        public IBinder getDevice(int deviceType) throws RemoteException {
            if (deviceType != DEVICE_TYPE_PRINTER) {
                throw new RemoteException("no device of type " + deviceType);
            }
            return printer;
        }
    }
}
