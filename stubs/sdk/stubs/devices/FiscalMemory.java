package stubs.devices;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared by the device stand-ins (fiscal printers and plain printers): the paper, which is the text
 * file named by the system property register.printer.out (default: register-printer.txt in the
 * temp dir), and a fiscal device's memory: its shift and counters. A receipt in a closed shift
 * opens it, a Z report closes it, an X report only reads it. One memory per device name lives as
 * long as the process, like the device itself outlives a driver object.
 */
public class FiscalMemory {
    public static final String OUT_PROPERTY = "register.printer.out";
    private static final Map<String, FiscalMemory> DEVICES = new HashMap<>();

    public final String device;
    public boolean shiftOpen;
    public int shiftNumber;
    public long shiftOpenedAt;
    public int receiptNumber;
    public int documentNumber;
    public double cash;
    public double cashIn;
    public double cashOut;
    /** Sums per receipt type and payment type, e.g. "1/0" for a sale paid in cash. */
    public final Map<String, Double> sums = new HashMap<>();
    public String lastDocument = "";
    public long clockOffset;

    private FiscalMemory(String device) {
        this.device = device;
    }

    public static synchronized FiscalMemory of(String device) {
        FiscalMemory memory = DEVICES.get(device);
        if (memory == null) {
            memory = new FiscalMemory(device);
            DEVICES.put(device, memory);
        }
        return memory;
    }

    public static String outPath() {
        return System.getProperty(OUT_PROPERTY,
                System.getProperty("java.io.tmpdir") + "/register-printer.txt");
    }

    private static String lastDevice;

    /** Appends the text to the paper, under the device's name when another device printed last. */
    public static synchronized void print(String device, String text) {
        try (Writer w = new FileWriter(outPath(), true)) {
            w.write((device.equals(lastDevice) ? "" : "[" + device + "]\n") + text + (text.endsWith("\n") ? "" : "\n"));
            lastDevice = device;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void print(String text) {
        print(device, text);
    }

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Opens the shift if it is closed; returns whether it was opened now. */
    public boolean openShift() {
        if (shiftOpen) {
            return false;
        }
        shiftOpen = true;
        shiftNumber++;
        shiftOpenedAt = now();
        documentNumber++;
        sums.clear();
        cashIn = 0;
        cashOut = 0;
        print("SHIFT OPENED No " + shiftNumber + "\nDOC No " + documentNumber);
        return true;
    }

    /** Counts a closed receipt: its number, its document and its payments. */
    public void countReceipt(int type, Map<Integer, Double> payments, boolean refund) {
        receiptNumber++;
        documentNumber++;
        for (Map.Entry<Integer, Double> p : payments.entrySet()) {
            String key = type + "/" + p.getKey();
            sums.put(key, sum(key) + p.getValue());
            if (p.getKey() == 0) {
                cash += refund ? -p.getValue() : p.getValue();
            }
        }
    }

    public double sum(String key) {
        Double v = sums.get(key);
        return v == null ? 0 : v;
    }

    public void cashInOut(double amount, boolean in) {
        documentNumber++;
        if (in) {
            cashIn += amount;
            cash += amount;
        } else {
            cashOut += amount;
            cash -= amount;
        }
    }

    /** The X report (reads the shift) or the Z report (also closes it). */
    public String report(boolean close) {
        documentNumber++;
        StringBuilder sb = new StringBuilder(close ? "Z REPORT" : "X REPORT");
        sb.append("\nSHIFT No ").append(shiftNumber).append(shiftOpen ? " OPEN" : " CLOSED")
                .append("\nRECEIPTS ").append(receiptNumber);
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            sb.append("\nTYPE/PAYMENT ").append(e.getKey()).append(" = ").append(String.format("%.2f", e.getValue()));
        }
        sb.append("\nCASH IN ").append(String.format("%.2f", cashIn))
                .append("\nCASH OUT ").append(String.format("%.2f", cashOut))
                .append("\nCASH ").append(String.format("%.2f", cash))
                .append("\nDOC No ").append(documentNumber);
        if (close) {
            shiftOpen = false;
            receiptNumber = 0;
            sb.append("\nSHIFT CLOSED");
        }
        print(sb.toString());
        return sb.toString();
    }
}
