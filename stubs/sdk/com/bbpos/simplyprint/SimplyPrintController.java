/*
 * Connects at once with no Bluetooth link or scan, ignores the context and all print timeouts, and
 * turns each block of print data into text on FiscalMemory's paper rather than sending it to a
 * printer.
 */
package com.bbpos.simplyprint;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Hashtable;
import java.util.List;

import stubs.devices.FiscalMemory;

/**
 * Stands in for the BBPOS SimplyPrint Bluetooth printer (com.bbpos.simplyprint.SimplyPrintController):
 * it connects to the device it is given, asks for the data of a print job and prints it: text
 * bytes as text, ESC * graphic lines as one [IMAGE] note per picture, on the stand-ins' paper (see
 * stubs.devices.FiscalMemory).
 */
public class SimplyPrintController {
    private static final String DEVICE = "SIMPLYPRINT";

    public enum ConnectionMode { NONE, BLUETOOTH_2, BLUETOOTH_4 }

    public enum PrinterResult { SUCCESS, NO_PAPER, WRONG_CMD, OVERHEAT, PRINTER_ERROR }

    public enum BatteryStatus { LOW, CRITICALLY_LOW }

    public enum Error {
        UNKNOWN, CMD_NOT_AVAILABLE, TIMEOUT, DEVICE_BUSY, INPUT_OUT_OF_RANGE, INPUT_INVALID, CRC_ERROR,
        FAIL_TO_START_BTV2, COMM_LINK_UNINITIALIZED, BTV2_ALREADY_STARTED
    }

    public interface SimplyPrintControllerListener {
        void onBTv2Detected();
        void onBTv2DeviceListRefresh(List<BluetoothDevice> list);
        void onBTv2Connected(BluetoothDevice device);
        void onBTv2Disconnected();
        void onBTv2ScanStopped();
        void onBTv2ScanTimeout();
        void onBTv4DeviceListRefresh(List<BluetoothDevice> list);
        void onBTv4Connected();
        void onBTv4Disconnected();
        void onBTv4ScanStopped();
        void onBTv4ScanTimeout();
        void onReturnDeviceInfo(Hashtable<String, String> info);
        void onReturnPrinterResult(PrinterResult result);
        void onReturnGetDarknessResult(int value);
        void onReturnSetDarknessResult(boolean isSuccess);
        void onRequestPrinterData(int index, boolean isReprint);
        void onPrinterOperationEnd();
        void onBatteryLow(BatteryStatus status);
        void onBTv2DeviceNotFound();
        void onError(Error error);
    }

    private final SimplyPrintControllerListener listener;
    private ConnectionMode mode = ConnectionMode.NONE;
    private int pending;

    public SimplyPrintController(Context context, SimplyPrintControllerListener listener) {
        this.listener = listener;
    }

    public void startBTv2(BluetoothDevice device) {
        if (mode != ConnectionMode.NONE) {
            listener.onError(Error.BTV2_ALREADY_STARTED);
            return;
        }
        mode = ConnectionMode.BLUETOOTH_2;
        listener.onBTv2Connected(device);
    }

    public void stopBTv2() {
        mode = ConnectionMode.NONE;
        listener.onBTv2Disconnected();
    }

    public void disconnectBTv4() {
        mode = ConnectionMode.NONE;
        listener.onBTv4Disconnected();
    }

    public ConnectionMode getConnectionMode() {
        return mode;
    }

    public boolean isDevicePresent() {
        return mode != ConnectionMode.NONE;
    }

    /**
     * Fixed values, with the battery at 100, and no device is asked; it answers even when nothing
     * is connected.
     */
    public void getDeviceInfo() {
        Hashtable<String, String> info = new Hashtable<>();
        info.put("productId", "SP-EMU");
        info.put("firmwareVersion", "1.0");
        info.put("bootloaderVersion", "1.0");
        info.put("hardwareVersion", "1.0");
        info.put("batteryLevel", "100");
        listener.onReturnDeviceInfo(info);
    }

    /** Asks for each of the job's blocks of data in turn. */
    public void startPrinting(int numOfData, int reprintOrPrintTimeout, int printingTimeout) {
        if (mode == ConnectionMode.NONE) {
            listener.onError(Error.COMM_LINK_UNINITIALIZED);
            return;
        }
        pending = numOfData;
        listener.onRequestPrinterData(0, false);
    }

    public void sendPrinterData(byte[] data) {
        if (data == null) {
            listener.onReturnPrinterResult(PrinterResult.WRONG_CMD);
            listener.onPrinterOperationEnd();
            return;
        }
        FiscalMemory.print(DEVICE, readable(data));
        if (--pending > 0) {
            listener.onRequestPrinterData(1, false);
            return;
        }
        listener.onReturnPrinterResult(PrinterResult.SUCCESS);
        listener.onPrinterOperationEnd();
    }

    private static String readable(byte[] data) {
        StringBuilder out = new StringBuilder();
        int imageLines = 0;
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xFF;
            if (b == 0x1B && i + 4 < data.length && data[i + 1] == 0x2A) {
                int width = (data[i + 3] & 0xFF) + 256 * (data[i + 4] & 0xFF);
                i += 4 + width * (data[i + 2] == 0 ? 1 : 3);
                imageLines++;
                continue;
            }
            if (imageLines > 0 && b == 0x0A) {
                continue;
            }
            if (imageLines > 0) {
                out.append("[IMAGE ").append(imageLines).append(" lines]\n");
                imageLines = 0;
            }
            if (b == 0x1B || b == 0x1D) {
                i += 2;
            } else if (b == 0x0A || b >= 0x20) {
                out.append((char) b);
            }
        }
        if (imageLines > 0) {
            out.append("[IMAGE ").append(imageLines).append(" lines]\n");
        }
        return out.toString();
    }
}
