package com.bbpos.bbdevice;

import android.graphics.Bitmap;

import stubs.devices.FiscalMemory;

/**
 * Stands in for the BBPOS WisePad reader's controller (com.bbpos.bbdevice.BBDeviceController), a
 * device: its printer asks for the data of a print job, prints it on the stand-ins' paper (see
 * stubs.devices.FiscalMemory: a picture is noted by its size) and reports the result.
 */
public class BBDeviceController {

    public enum Error { TIMEOUT, DEVICE_BUSY, COMM_ERROR }

    public enum PrintResult { SUCCESS, NO_PAPER, OVERHEAT, PRINTER_ERROR }

    /** The callbacks of the controller's printer. */
    public interface BBDeviceControllerListener {
        void onRequestPrintData(int index, boolean isReprint);

        void onPrintDataEnd();

        void onReturnPrintResult(PrintResult result);
    }

    private static final String DEVICE = "WisePad 2 Plus";
    private final BBDeviceControllerListener listener;

    public BBDeviceController(BBDeviceControllerListener listener) {
        this.listener = listener;
    }

    public static byte[] getImageCommand(Bitmap bitmap, int threshold) {
        String note = "[IMAGE " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]";
        return note.getBytes();
    }

    public void startPrint(int numOfData, int timeout) {
        new Thread(() -> {
            for (int i = 0; i < numOfData; i++) {
                listener.onRequestPrintData(i, false);
            }
        }).start();
    }

    public void sendPrintData(byte[] data) {
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            if (b >= 0x20 || b == '\n') {
                text.append((char) b);
            }
        }
        FiscalMemory.print(DEVICE, text.toString());
        listener.onPrintDataEnd();
        listener.onReturnPrintResult(PrintResult.SUCCESS);
    }
}
