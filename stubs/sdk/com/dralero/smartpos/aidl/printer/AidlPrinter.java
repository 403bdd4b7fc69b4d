/*
 * Writes each entry's text to FiscalMemory, padded within 32 columns for right or centre
 * alignment; font size and boldness are ignored.
 */
package com.dralero.smartpos.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import stubs.devices.FiscalMemory;

/**
 * Stands in for the Dralero POS SDK's printer (com.dralero.smartpos.aidl.printer.AidlPrinter). Its
 * Device is the built-in printer the device manager hands out: each entry becomes one line, aligned
 * in 32 columns, on the stand-ins' paper (see stubs.devices.FiscalMemory).
 */
public interface AidlPrinter extends IInterface {
    void initPrinter() throws RemoteException;

    void printTextSync(List<PrintDataObject> data) throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinter {
        /**
         * Gives null for any binder that is not this in-process object, where generated AIDL code
         * would wrap a remote binder in a proxy.
         */
        public static AidlPrinter asInterface(IBinder binder) {
            return binder instanceof AidlPrinter ? (AidlPrinter) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    class Device extends Stub {
        private static final int COLUMNS = 32;
        private boolean initialized;

        @Override
        public void initPrinter() {
            initialized = true;
        }

        @Override
        public void printTextSync(List<PrintDataObject> data) throws RemoteException {
            if (!initialized) {
                throw new RemoteException("printer not initialized");
            }
            StringBuilder sb = new StringBuilder();
            for (PrintDataObject line : data) {
                String text = line.getText();
                int pad = Math.max(0, COLUMNS - text.length());
                if (line.getAlign() == PrintDataObject.ALIGN.RIGHT) {
                    text = String.format("%" + (pad + text.length()) + "s", text);
                } else if (line.getAlign() == PrintDataObject.ALIGN.CENTER) {
                    text = String.format("%" + (pad / 2 + text.length()) + "s", text);
                }
                sb.append(text).append('\n');
            }
            FiscalMemory.print("DRALERO", sb.toString());
        }
    }
}
