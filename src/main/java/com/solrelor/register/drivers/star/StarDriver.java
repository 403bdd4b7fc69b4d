/*
 * Finds and prints to a Star printer on the USB port through the Star I/O library. Lookups search
 * the "USB:" port and treat a search exception as if no printer were found, after logging it.
 * Printing turns a document into raster command bytes and hands them to StarCommunication with the
 * "escpos" port settings and a timeout of 10000.
 */
package com.solrelor.register.drivers.star;

import android.content.Context;

import com.solrelor.register.drivers.simple_print.SimplePrintableDocument;
import com.solrelor.register.drivers.star.core.StarCommunication;
import com.solrelor.register.drivers.star.receipt.StarReceiptUtils;
import com.privevex.common.util.AppLogger;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

import java.util.List;

public class StarDriver {

    public static final String USB_PORT_NAME = "USB:";
    public static final String USB_BSC10_DEVICE_NAME = "Star BSC10";
    public static final String USB_BSC10_PORT_SETTINGS = "escpos";
    private static final int TIMEOUT_DEFAULT = 10000;

    private final Context context;

    public StarDriver(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * True only when the search returns at least one port; a search exception is logged and yields
     * false.
     */
    public boolean isConnected() {
        try {
            List<PortInfo> currentList = StarIOPort.searchPrinter(USB_PORT_NAME, context);
            return !currentList.isEmpty();
        } catch (StarIOPortException e) {
            AppLogger.error(e,"StarIOPort.searchPrinter(%1$s, %2$s)", USB_PORT_NAME, context);
        }
        return false;
    }

    /**
     * Returns the first port the search finds, or null when there is none or the search throws, so
     * callers must check for null.
     */
    public PortInfo getConnectedPrinterInfo() {
        try {
            List<PortInfo> currentList = StarIOPort.searchPrinter(USB_PORT_NAME, context);
            if (!currentList.isEmpty())
                return currentList.get(0);
        } catch (StarIOPortException e) {
            AppLogger.error(e,"StarIOPort.searchPrinter(%1$s, %2$s)", USB_PORT_NAME, context);
        }
        return null;
    }

    /**
     * The whole command array is built before sending; the outcome arrives through the callback,
     * not as a return value.
     */
    public void print(SimplePrintableDocument printable, StarCommunication.SendCallback callback) {
        byte[] commands = StarReceiptUtils.createBSC10RasterReceiptData(printable);
        StarCommunication.sendCommands(this, commands, USB_PORT_NAME, USB_BSC10_PORT_SETTINGS, TIMEOUT_DEFAULT, context, callback);
    }
}
