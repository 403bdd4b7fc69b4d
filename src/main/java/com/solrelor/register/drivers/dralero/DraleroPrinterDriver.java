/*
 * Collects receipt lines as a list of print entries and sends the whole list to the printer in one
 * synchronous call. startNewDocument must run first, because every method that adds a line returns
 * without effect while the list is still null. After that, title, textWithHeader, text, textCenter
 * and feed append entries in call order, and printDocument hands that list to printTextSync.
 */
package com.solrelor.register.drivers.dralero;

import android.os.RemoteException;

import com.dralero.smartpos.aidl.printer.AidlPrinter;
import com.dralero.smartpos.aidl.printer.AidlPrinterStateChangeListener;
import com.dralero.smartpos.aidl.printer.PrintDataObject;

import java.util.ArrayList;
import java.util.List;

public class DraleroPrinterDriver {

    private final AidlPrinter printer;
    private final AidlPrinterStateChangeListener listener;

    /**
     * Stays null until startNewDocument runs, and is then reused from one document to the next.
     */
    private List<PrintDataObject> printList;

    public DraleroPrinterDriver(AidlPrinter printer, AidlPrinterStateChangeListener listener) {
        this.printer = printer;
        this.listener = listener;
    }

    public void initPrinter() throws RemoteException {

        printer.initPrinter();
    }

    /**
     * Clears the existing list instead of allocating a new one, so entries from the previous
     * receipt never carry over into the next.
     */
    public void startNewDocument() {
        if (printList != null) {
            printList.clear();
        } else {
            printList = new ArrayList<>();
        }
    }

    public void title(String title) {

        if (title == null) return;

        if (printList == null) return;

        // The title is trimmed and upper-cased, then added as one centred entry built with the
        // 20/true arguments rather than the 8/false used for body text.
        printList.add(new PrintDataObject(title.trim().toUpperCase(), 20, true, PrintDataObject.ALIGN.CENTER));
    }

    public void textWithHeader(String title, String value) {

        if (printList == null) return;

        // A header and its value become two separate entries: the trimmed, upper-cased title with
        // a colon, aligned left, then the value aligned right.
        PrintDataObject preTitle = new PrintDataObject(title.trim().toUpperCase() + ":", 8, false, PrintDataObject.ALIGN.LEFT);

        preTitle.setIsLittleSize(false);

        printList.add(preTitle);

        PrintDataObject text = new PrintDataObject(value, 8, false, PrintDataObject.ALIGN.RIGHT);

        text.setIsLittleSize(false);

        printList.add(text);
    }

    public void text(String text) {

        if (printList == null) return;

        printList.add(new PrintDataObject(text));
    }

    public void textCenter(String text) {

        if (printList == null) return;

        printList.add(new PrintDataObject(text, 8, false, PrintDataObject.ALIGN.CENTER));
    }

    public void feed(int lines) {

        if (printList == null) return;

        // Adds one empty-text entry per requested line, so a zero or negative count adds nothing.
        for (int i = 0; i < lines; i++) {
            printList.add(new PrintDataObject(""));
        }
    }

    public void printDocument() throws RemoteException {

        if (printer == null) return;

        // Blocks until the remote call returns, and a RemoteException propagates to the caller.
        printer.printTextSync(printList);
    }
}
