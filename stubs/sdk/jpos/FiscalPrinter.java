/*
 * Every call except open, claim, close, setDeviceEnabled and the two getters first passes check,
 * so the control must be open, claimed and enabled. Printed lines collect in the open fiscal
 * receipt, otherwise in the document that BeginNonFiscalDocument starts, and otherwise go straight
 * to paper. Counters, cash and the shift live in the FiscalMemory got for this device name.
 */
package jpos;

import com.obnolor.barcode.PrinterBarcode;
import com.obnolor.fiscalprinter.command.BeginNonFiscalDocument;
import com.obnolor.fiscalprinter.command.CloseNonFiscal;
import com.obnolor.fiscalprinter.command.DeviceMetrics;
import com.obnolor.fiscalprinter.command.FSAcceptMC;
import com.obnolor.fiscalprinter.command.FSCheckMC;
import com.obnolor.fiscalprinter.command.FSCommunicationStatus;
import com.obnolor.fiscalprinter.command.FSStatusInfo;
import com.obnolor.fiscalprinter.command.LongPrinterStatus;
import com.obnolor.fiscalprinter.command.PrinterMode;
import com.obnolor.fiscalprinter.command.PrinterModelParameters;
import com.obnolor.jpos.fiscalprinter.SmFptrConst;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import stubs.devices.FiscalMemory;

/**
 * Stands in for the JavaPOS fiscal printer control (jpos.FiscalPrinter) with the Obnolor service
 * and device behind it, emulated in memory. The standard calls (open, claim, enable, receipts,
 * reports) work as JavaPOS describes; the rest goes through directIO (see SmFptrConst). Sums are
 * in minor units (kopecks), quantities in thousandths. Receipt types: 1 cash in, 2 cash out, 100
 * sale, 102 sale refund, 105-108 corrections. A receipt in a closed shift opens it, the Z report
 * closes it. What it prints goes to the stand-ins' paper (see stubs.devices.FiscalMemory).
 */
public class FiscalPrinter implements SmFptrConst {
    private static final String DEVICE = "OBNOLOR";
    private static final Map<String, String> TABLES = new HashMap<>();

    static {
        // Table cells come from this fixed static map, shared by every instance, and a directIO
        // write changes it only for the running process, rather than reading or writing the
        // printer's own tables.
        TABLES.put("18.1.1", "0012345678901234");
        TABLES.put("18.1.2", "7700000000");
        TABLES.put("18.1.3", "0000000001012345");
        TABLES.put("18.1.4", "9999078900009012");
        TABLES.put("18.1.5", "1");
        TABLES.put("18.1.7", "ООО Магазин");
        TABLES.put("18.1.9", "Москва");
        TABLES.put("18.1.14", "Магазин");
        TABLES.put("19.1.1", "");
        TABLES.put("19.1.2", "0");
    }

    private final FiscalMemory fm = FiscalMemory.of(DEVICE);
    private int state = JposConst.JPOS_S_CLOSED;
    private boolean claimed;
    private boolean enabled;
    private int receiptType = 100;
    private final Map<Integer, Integer> parameters = new HashMap<>();
    private StringBuilder receipt;
    private boolean correction;
    private double total;
    private final Map<Integer, Double> payments = new LinkedHashMap<>();
    private StringBuilder nonFiscal;

    private void check() throws JposException {
        if (state == JposConst.JPOS_S_CLOSED) {
            throw new JposException(JposConst.JPOS_E_CLOSED, "Device closed");
        }
        if (!claimed || !enabled) {
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "Device not claimed or not enabled");
        }
    }

    private boolean expired() {
        return fm.shiftOpen && fm.now() - fm.shiftOpenedAt > 24 * 3600 * 1000L;
    }

    private static String money(long minor) {
        return String.format(Locale.US, "%.2f", minor / 100.0);
    }

    private void line(String text) {
        if (receipt != null) {
            receipt.append('\n').append(text);
        } else if (nonFiscal != null) {
            nonFiscal.append('\n').append(text);
        } else {
            fm.print(text);
        }
    }

    // ---- JavaPOS life cycle
    public void open(String logicalName) throws JposException {
        // The logical name is ignored, so any name opens, whereas JavaPOS looks it up in its
        // configuration and fails with JPOS_E_NOEXIST for an unknown one.
        if (state != JposConst.JPOS_S_CLOSED) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Already open");
        }
        state = JposConst.JPOS_S_IDLE;
    }

    public void claim(int timeout) throws JposException {
        if (state == JposConst.JPOS_S_CLOSED) {
            throw new JposException(JposConst.JPOS_E_CLOSED, "Device closed");
        }
        // The timeout is ignored and the claim always succeeds on an open control; in JavaPOS a
        // claim held elsewhere waits up to the timeout and then fails.
        claimed = true;
    }

    public void close() {
        // Closing never fails here, even on a closed control, while JavaPOS close throws
        // JposException, JPOS_E_CLOSED when the control is already closed.
        state = JposConst.JPOS_S_CLOSED;
        claimed = false;
        enabled = false;
    }

    public int getState() {
        return state;
    }

    public void setDeviceEnabled(boolean enabled) throws JposException {
        if (!claimed) {
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "Device not claimed");
        }
        this.enabled = enabled;
    }

    public boolean getDeviceEnabled() {
        return enabled;
    }

    public void resetPrinter() throws JposException {
        check();
        receipt = null;
        nonFiscal = null;
    }

    // ---- receipts
    public void setFiscalReceiptType(int type) throws JposException {
        check();
        receiptType = type;
    }

    public void beginFiscalReceipt(boolean printHeader) throws JposException {
        // printHeader is ignored here and in endFiscalReceipt; in JavaPOS it decides whether the
        // header lines print at that point.
        check();
        if (receipt != null) {
            throw new JposException(JposConst.JPOS_E_EXTENDED, 80, "Receipt already open");
        }
        if (expired()) {
            throw new JposException(JposConst.JPOS_E_EXTENDED, 22, "Shift exceeded 24 hours");
        }
        fm.openShift();
        String title = receiptType == 1 ? "CASH IN" : receiptType == 2 ? "CASH OUT" : receiptType == 102 ? "RECEIPT REFUND"
                : receiptType >= 105 ? "CORRECTION RECEIPT " + receiptType : "RECEIPT SALE";
        receipt = new StringBuilder(title);
        Integer taxation = parameters.get(PARAM_TAXATION);
        if (taxation != null) {
            receipt.append("\nTAXATION ").append(taxation);
        }
        total = 0;
        payments.clear();
    }

    private void needReceipt() throws JposException {
        check();
        if (receipt == null) {
            throw new JposException(JposConst.JPOS_E_EXTENDED, 81, "No receipt open");
        }
    }

    public void printRecItem(String description, long price, int quantity, int vatInfo, long unitPrice, String unitName) throws JposException {
        needReceipt();
        long sum = price != 0 ? price : Math.round(unitPrice * quantity / 1000.0);
        total += sum;
        line(String.format(Locale.US, "%s\n  %.3f x %s = %s  VAT%d", description, quantity / 1000.0, money(unitPrice), money(sum), vatInfo));
    }

    public void printRecItemRefund(String description, long amount, int quantity, int vatInfo, long unitAmount, String unitName) throws JposException {
        printRecItem(description, amount, quantity, vatInfo, unitAmount, unitName);
    }

    public void printRecMessage(String message) throws JposException {
        needReceipt();
        line(message);
    }

    public void printRecCash(long amount) throws JposException {
        // Accepted in any receipt type, writing CASH OUT for all but type 1, whereas JavaPOS
        // allows printRecCash only in cash-in and cash-out receipts.
        needReceipt();
        total += amount;
        line((receiptType == 1 ? "CASH IN " : "CASH OUT ") + money(amount));
    }

    /** description: the payment type's number (0 cash, others electronic). */
    public void printRecTotal(long total, long payment, String description) throws JposException {
        // The total argument is ignored and never compared with the items' sum; in JavaPOS a
        // mismatch can fail the call when CheckTotal is true.
        needReceipt();
        int type = description == null || !description.matches("\\d+") ? 0 : Integer.parseInt(description);
        Double paid = payments.get(type);
        payments.put(type, (paid == null ? 0 : paid) + payment);
        line("PAYMENT " + type + ": " + money(payment));
    }

    public void endFiscalReceipt(boolean printHeader) throws JposException {
        needReceipt();
        if (receiptType == 1 || receiptType == 2) {
            if (receiptType == 2 && total / 100.0 > fm.cash) {
                throw new JposException(JposConst.JPOS_E_EXTENDED, 70, "Not enough cash in the drawer");
            }
            fm.cashInOut(total / 100.0, receiptType == 1);
        } else {
            double paid = 0;
            for (double p : payments.values()) {
                paid += p;
            }
            if (paid < total) {
                throw new JposException(JposConst.JPOS_E_EXTENDED, 69, "Payment is less than the total");
            }
            Double cash = payments.get(0);
            if (paid > total && cash != null) {
                payments.put(0, cash - (paid - total));
                line("CHANGE " + money((long) (paid - total)));
            }
            Map<Integer, Double> rubles = new LinkedHashMap<>();
            for (Map.Entry<Integer, Double> e : payments.entrySet()) {
                rubles.put(e.getKey(), e.getValue() / 100.0);
            }
            fm.countReceipt(receiptType == 102 || receiptType == 106 ? 2 : 1, rubles, receiptType == 102 || receiptType == 106);
            line("TOTAL " + money((long) total));
        }
        line("DOC No " + fm.documentNumber + " SHIFT No " + fm.shiftNumber);
        fm.lastDocument = receipt.toString();
        fm.print(fm.lastDocument);
        receipt = null;
        correction = false;
    }

    public void printDuplicateReceipt() throws JposException {
        // Prints the last closed document with no DuplicateReceipt check, whereas JavaPOS prints a
        // duplicate only when that property was set so the receipt was buffered.
        check();
        fm.print("COPY\n" + fm.lastDocument);
    }

    public void printXReport() throws JposException {
        check();
        fm.report(false);
    }

    public void printZReport() throws JposException {
        check();
        if (!fm.shiftOpen) {
            throw new JposException(JposConst.JPOS_E_EXTENDED, 16, "Shift is closed");
        }
        fm.report(true);
    }

    // ---- the Obnolor service's calls
    public void directIO(int command, int[] data, Object object) throws JposException {
        check();
        switch (command) {
            case SMFPTR_DIO_COMMAND:
                execute(object);
                break;
            case SMFPTR_DIO_PRINT_TEXT:
                line(String.valueOf(object));
                break;
            case SMFPTR_DIO_READ_TABLE: {
                String value = TABLES.get(data[0] + "." + data[1] + "." + data[2]);
                ((String[]) object)[0] = value == null ? "0" : value;
                break;
            }
            case SMFPTR_DIO_WRITE_TABLE:
                TABLES.put(data[0] + "." + data[1] + "." + data[2], String.valueOf(object));
                break;
            case SMFPTR_DIO_FS_WRITE_TAG:
                line(data[0] + ": " + (object instanceof byte[] ? new String((byte[]) object, StandardCharsets.UTF_8) : object));
                break;
            case SMFPTR_DIO_SET_PARAMETER:
                parameters.put(data[0], data[1]);
                break;
            // Registers other than the three checked here read as 0, where a printer holds a value
            // for each.
            case SMFPTR_DIO_READ_CASH_REGISTER:
                ((long[]) object)[0] = data[0] == REG_CASH_IN_DRAWER ? Math.round(fm.cash * 100)
                        : data[0] == REG_DAY_CASH_SALES ? Math.round((fm.sum("1/0") - fm.sum("2/0")) * 100)
                        : data[0] == REG_RECEIPT_NUMBER ? fm.receiptNumber : 0;
                break;
            case SMFPTR_DIO_FS_OPERATION:
                fsOperation(data[0]);
                break;
            case SMFPTR_DIO_PRINT_BARCODE:
                line("[BARCODE " + ((PrinterBarcode) object).getText() + "]");
                break;
            case SMFPTR_DIO_FS_PRINT_CORRECTION: {
                long[] sums = (long[]) object;
                fm.openShift();
                Map<Integer, Double> paid = new LinkedHashMap<>();
                paid.put(0, sums[1] / 100.0);
                paid.put(1, sums[2] / 100.0);
                fm.countReceipt(1, paid, false);
                fm.print("CORRECTION RECEIPT type " + data[0] + " operation " + data[1] + " taxation " + data[2]
                        + "\nTOTAL " + money(sums[0]) + "\nCASH " + money(sums[1]) + " CARD " + money(sums[2])
                        + (receipt == null ? "" : receipt.toString()) + "\nDOC No " + fm.documentNumber);
                receipt = null;
                correction = false;
                break;
            }
            case SMFPTR_DIO_WRITE_DATE_TIME:
                fm.clockOffset = ((java.util.Date) object).getTime() - System.currentTimeMillis();
                break;
            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unknown directIO " + command);
        }
    }

    private void fsOperation(int operation) throws JposException {
        switch (operation) {
            case FS_START_DAY_OPEN:
            case FS_START_DAY_CLOSE:
            case FS_MC_CLEAR_BUFFER:
                break;
            case FS_OPEN_DAY:
                if (fm.shiftOpen) {
                    throw new JposException(JposConst.JPOS_E_EXTENDED, 22, "Shift is open");
                }
                fm.openShift();
                break;
            case FS_START_CORRECTION:
                correction = true;
                receipt = new StringBuilder();
                break;
            case FS_CANCEL_DOCUMENT:
                if (receipt != null) {
                    fm.print(receipt + "\nCANCELLED");
                }
                receipt = null;
                correction = false;
                break;
            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unknown operation " + operation);
        }
    }

    private void execute(Object command) {
        if (command instanceof LongPrinterStatus) {
            LongPrinterStatus s = (LongPrinterStatus) command;
            s.printerMode = new PrinterMode(expired() ? 3 : fm.shiftOpen ? 2 : 4);
            s.currentShiftNumber = fm.shiftNumber;
            s.documentNumber = fm.documentNumber;
            s.firmwareVersion = "A.1";
            s.firmwareBuild = 1;
            s.firmwareDate = "01.01.2020";
            s.firmwareRevision = "1";
        } else if (command instanceof FSStatusInfo) {
            FSStatusInfo s = (FSStatusInfo) command;
            s.docType = new FSStatusInfo.DocType(receipt != null || correction ? 4 : 0);
            s.docNumber = fm.documentNumber;
        } else if (command instanceof FSCommunicationStatus) {
            ((FSCommunicationStatus) command).unsentDocumentsCount = 0;
        } else if (command instanceof PrinterModelParameters) {
            ((PrinterModelParameters) command).fsTableNumber = 18;
        } else if (command instanceof DeviceMetrics) {
            ((DeviceMetrics) command).model = 19;
            ((DeviceMetrics) command).deviceName = "OBNOLOR-FR-01F";
        } else if (command instanceof BeginNonFiscalDocument) {
            nonFiscal = new StringBuilder();
        } else if (command instanceof CloseNonFiscal) {
            if (nonFiscal != null) {
                fm.print(nonFiscal.toString());
            }
            nonFiscal = null;
        } else if (command instanceof FSCheckMC) {
            // The fiscal storage has no key for the code and the marking server is out of reach.
            FSCheckMC c = (FSCheckMC) command;
            c.setLocalCheckStatus(0);
            c.setLocalErrorCode(4);
            c.setServerCheckStatus(0);
            c.setServerErrorCode(0);
        } else if (command instanceof FSAcceptMC) {
            ((FSAcceptMC) command).setErrorCode(0);
        }
    }
}
