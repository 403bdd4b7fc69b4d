package com.qs.helper.printer.bt;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import java.nio.charset.Charset;

import stubs.devices.FiscalMemory;

/**
 * Stands in for the Qunsuo Bluetooth printer connection (com.qs.helper.printer.bt.BtService): a
 * printer that is found at any address. State codes: 0 none, 2 connecting, 3 connected; the state
 * handler gets message 1 with arg1 2 (connecting), 6 (connected) or 5 (failed). Text written goes
 * to the stand-ins' paper (see stubs.devices.FiscalMemory); a picture is noted by its size.
 */
public class BtService {
    private static final String DEVICE = "QUNSUO";
    private final Handler stateHandler;
    private int state;

    public BtService(Context context, Handler stateHandler, Handler deviceHandler) {
        this.stateHandler = stateHandler;
    }

    private void state(int newState, int message) {
        state = newState;
        if (stateHandler != null) {
            stateHandler.obtainMessage(1, message, -1).sendToTarget();
        }
    }

    public void connect(String address) {
        state(2, 2);
        if (TextUtils.isEmpty(address)) {
            state(0, 5);
        } else {
            state(3, 6);
        }
    }

    public void disconnect() {
        state = 0;
    }

    public void stopScan() {
    }

    public int getState() {
        return state;
    }

    /** Printable bytes are GBK text; control commands (below 0x20, except LF) are taken and dropped. */
    public void write(byte[] data) {
        if (state != 3) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (char c : new String(data, Charset.forName("GBK")).toCharArray()) {
            if (c >= 0x20 || c == '\n') {
                text.append(c);
            }
        }
        if (text.length() > 0) {
            FiscalMemory.print(DEVICE, text.toString());
        }
    }

    public void printImage(Bitmap bitmap) {
        if (state == 3 && bitmap != null) {
            FiscalMemory.print(DEVICE, "[IMAGE " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        }
    }
}
