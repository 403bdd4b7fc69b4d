/*
 * Wraps one JavaPOS FiscalPrinter control. The standard JavaPOS methods pass straight through, and
 * every other call goes through directIO with an SMFPTR_DIO code, an int array of arguments and an
 * object that carries the value in or out. Reads return either a one-element array the service
 * fills or a PrinterCommand sent with the password USR_PASSWORD. Identity values come from the
 * fiscal storage table whose number is read from the model parameters first. The class keeps no
 * state beyond the control, so the JavaPOS order of open, claim and setDeviceEnabled is left to
 * callers.
 */
package com.solrelor.register.drivers.obnolor.driver;

import android.text.TextUtils;

import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.FiscalTag;
import com.solrelor.register.drivers.obnolor.ObnolorPrintableItem;
import com.obnolor.barcode.PrinterBarcode;
import com.obnolor.fiscalprinter.FontNumber;
import com.obnolor.fiscalprinter.command.DeviceMetrics;
import com.obnolor.fiscalprinter.command.FSCommunicationStatus;
import com.obnolor.fiscalprinter.command.FSStatusInfo;
import com.obnolor.fiscalprinter.command.LongPrinterStatus;
import com.obnolor.fiscalprinter.command.PrinterCommand;
import com.obnolor.fiscalprinter.command.PrinterModelParameters;
import com.obnolor.jpos.fiscalprinter.SmFptrConst;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import jpos.FiscalPrinter;
import jpos.JposConst;
import jpos.JposException;

/**
 * The Obnolor fiscal printer as the wrappers use it: the JavaPOS fiscal printer control, with the
 * Obnolor service's own calls (tables, fiscal tags, registers, fiscal storage operations and
 * commands) made through directIO. Sums are in minor units, quantities in thousandths.
 */
public class ObnolorDriver implements SmFptrConst {

    /**
     * Sent as the password of every PrinterCommand through read, used as the row of the cashier
     * table in writeCashierName, and returned by getUsrPassword.
     */
    private static final int USR_PASSWORD = 30;
    /**
     * Row 1 of this table holds the OFD connection cells: field 1 and field 2 are read by
     * readOfdSettings and written by writeOfdSettings.
     */
    private static final int OFD_TABLE = 19;
    /**
     * writeCashierName writes the cashier's name into field 2 of this table.
     */
    private static final int CASHIER_TABLE = 2;

    /**
     * The one control every method calls, and the only state this class holds.
     */
    private final FiscalPrinter printer;

    public ObnolorDriver(FiscalPrinter printer) {
        this.printer = printer;
    }

    // ---- JavaPOS control
    public void open(String logicalName) throws JposException { printer.open(logicalName); }
    public void claim(int timeout) throws JposException { printer.claim(timeout); }
    public void close() throws JposException { printer.close(); }
    public int getState() { return printer.getState(); }
    public void setDeviceEnabled(boolean enabled) throws JposException { printer.setDeviceEnabled(enabled); }
    public boolean getDeviceEnabled() { return printer.getDeviceEnabled(); }
    public void resetPrinter() throws JposException { printer.resetPrinter(); }
    public void setFiscalReceiptType(int type) throws JposException { printer.setFiscalReceiptType(type); }
    public void beginFiscalReceipt(boolean printHeader) throws JposException { printer.beginFiscalReceipt(printHeader); }
    public void endFiscalReceipt(boolean printHeader) throws JposException { printer.endFiscalReceipt(printHeader); }
    public void printRecMessage(String message) throws JposException { printer.printRecMessage(message); }
    public void printRecCash(long amount) throws JposException { printer.printRecCash(amount); }
    public void printRecTotal(long total, long payment, String description) throws JposException { printer.printRecTotal(total, payment, description); }
    public void printXReport() throws JposException { printer.printXReport(); }
    public void printZReport() throws JposException { printer.printZReport(); }
    public void printDuplicateReceipt() throws JposException { printer.printDuplicateReceipt(); }

    /**
     * Quantity is in thousandths and sums are in minor units, so 1.5 units is passed as quantity
     * 1500.
     */
    public void printRecItem(String description, long price, int quantity, int vatInfo, long unitPrice, String unitName) throws JposException {
        printer.printRecItem(description, price, quantity, vatInfo, unitPrice, unitName);
    }

    /**
     * Takes the same units as printRecItem.
     */
    public void printRecItemRefund(String description, long amount, int quantity, int vatInfo, long unitAmount, String unitName) throws JposException {
        printer.printRecItemRefund(description, amount, quantity, vatInfo, unitAmount, unitName);
    }

    /**
     * Returns once the device is no longer busy printing.
     */
    public void waitForPrinting() throws JposException {
        // Checks the control's state every 100 ms with no upper limit, so the calling thread stays
        // blocked for as long as the device reports JPOS_S_BUSY.
        while (printer.getState() == JposConst.JPOS_S_BUSY) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a JposException with code JPOS_E_FAILURE, keeping
                // the InterruptedException as its cause, so callers only handle JposException.
                throw new JposException(JposConst.JPOS_E_FAILURE, "interrupted", e);
            }
        }
    }

    // ---- service calls
    public void executeCommand(PrinterCommand command) throws JposException {
        // The command object is both the request and the carrier of the answer: callers read the
        // device's reply from its getters after this returns.
        printer.directIO(SMFPTR_DIO_COMMAND, null, command);
    }

    private <T extends PrinterCommand> T read(T command) throws JposException {
        // The password is set here before sending, and every reader below goes through this
        // method.
        command.setPassword(USR_PASSWORD);
        executeCommand(command);
        return command;
    }

    /**
     * Each reader builds a new command, so no answer is shared between calls.
     */
    public LongPrinterStatus readLongPrinterStatus() throws JposException { return read(new LongPrinterStatus()); }
    public FSStatusInfo fsReadStatus() throws JposException { return read(new FSStatusInfo()); }
    public FSCommunicationStatus fsReadCommStatus() throws JposException { return read(new FSCommunicationStatus()); }
    public DeviceMetrics readDeviceMetrics() throws JposException { return read(new DeviceMetrics()); }

    /**
     * Runs read on the driver passed in; the getters in this class pass this.
     */
    public PrinterModelParameters readPrinterModelParameters(ObnolorDriver driver) throws JposException {
        return driver.read(new PrinterModelParameters());
    }

    public int getUsrPassword() {
        return USR_PASSWORD;
    }

    public void printText(String text) throws JposException {
        // Prints in the normal font from FontNumber.
        printText(text, FontNumber.getNormalFont());
    }

    public void printText(String text, FontNumber font) throws JposException {
        // The font number travels in the int array and the text as the object.
        printer.directIO(SMFPTR_DIO_PRINT_TEXT, new int[]{font.getValue()}, text);
    }

    /**
     * A divider across the paper; the second number is its length in dots.
     */
    public void printLine(int lineType, int length) throws JposException {
        // The dot length is divided by three to get a character count, which is drawn with '-' for
        // lineType 1 and '=' for any other type. For example, length 96 gives 32 characters, and
        // any length under 3 still gives one. The char array starts as '\0' characters, which
        // replace turns into the divider character.
        printText(new String(new char[Math.max(1, length / 3)]).replace('\0', lineType == 1 ? '-' : '='));
    }

    public void printBarcode(PrinterBarcode barcode) throws JposException {
        printer.directIO(SMFPTR_DIO_PRINT_BARCODE, null, barcode);
    }

    public String readTable(int table, int row, int field) throws JposException {
        String[] value = new String[1];
        // Table, row and field travel together in the int array, the same layout writeTable uses,
        // and the service writes the cell into the array's single slot.
        printer.directIO(SMFPTR_DIO_READ_TABLE, new int[]{table, row, field}, value);
        return value[0];
    }

    public void writeTable(int table, int row, int field, String value) throws JposException {
        printer.directIO(SMFPTR_DIO_WRITE_TABLE, new int[]{table, row, field}, value);
    }

    public void setParameter(int parameter, int value) throws JposException {
        // Parameter and value both travel in the int array, and no object is sent.
        printer.directIO(SMFPTR_DIO_SET_PARAMETER, new int[]{parameter, value}, null);
    }

    public void setDepartment(int department) throws JposException {
        setParameter(PARAM_DEPARTMENT, department);
    }

    public void setElectronic(boolean electronic) throws JposException {
        // true is sent as 1 and false as 0.
        setParameter(PARAM_ELECTRONIC, electronic ? 1 : 0);
    }

    public void writePaymentName(int paymentType, String name) throws JposException {
        // The name goes to table 5, row paymentType, field 1.
        writeTable(5, paymentType, 1, name);
    }

    public void writeCashierName(String name) throws JposException {
        // The name is written twice: once to the cashier table at row USR_PASSWORD and once as the
        // operator name tag. If the table write throws, the tag is not written.
        writeTable(CASHIER_TABLE, USR_PASSWORD, 2, name);
        fsWriteTag(FiscalTag.OPERATOR_NAME.getCode(), name);
    }

    public void _writeCashierInnIfNotEmpty(String inn) throws JposException {
        // Trimming first means an ID made only of spaces counts as empty and is skipped; null also
        // stays null and is skipped.
        _writeTagIfNotNullAndNotEmpty(FiscalTag.OPERATOR_PERSONAL_ID.getCode(), inn == null ? null : inn.trim());
    }

    public void _writeTagIfNotNullAndNotEmpty(int tag, String value) throws JposException {
        // TextUtils.isEmpty is true for null and for "", so only text with at least one character
        // is sent.
        if (!TextUtils.isEmpty(value)) {
            fsWriteTag(tag, value);
        }
    }

    public void fsWriteTag(int tag, String value) throws JposException {
        // The String and byte[] overloads use the same directIO code and differ only in the value
        // object.
        printer.directIO(SMFPTR_DIO_FS_WRITE_TAG, new int[]{tag}, value);
    }

    public void fsWriteTag(int tag, byte[] value) throws JposException {
        printer.directIO(SMFPTR_DIO_FS_WRITE_TAG, new int[]{tag}, value);
    }

    /**
     * A number tag of the given byte size, such as a date in seconds since 1970.
     */
    public void fsWriteTag(int tag, long value, int size) throws JposException {
        // The number is sent as its decimal string, with the byte size after the tag. For example,
        // value 5 with size 1 sends "5" with params {tag, 1}.
        printer.directIO(SMFPTR_DIO_FS_WRITE_TAG, new int[]{tag, size}, String.valueOf(value));
    }

    public void fsWriteOperationTag(int tag, String value) throws JposException {
        // Defaults to printing the tag on paper as well.
        fsWriteOperationTag(tag, value, true);
    }

    /**
     * A tag of the item just registered; print tells whether it goes on paper too.
     */
    public void fsWriteOperationTag(int tag, String value, boolean print) throws JposException {
        // The print flag travels as 1 or 0 in the second int.
        printer.directIO(SMFPTR_DIO_FS_WRITE_TAG, new int[]{tag, print ? 1 : 0}, value);
    }

    public void fsWriteCustomerEmail(String email) throws JposException {
        // Email here and phone below use the same CLIENT_EMAIL_OR_PHONE tag; the two methods
        // differ only in name.
        fsWriteTag(FiscalTag.CLIENT_EMAIL_OR_PHONE.getCode(), email);
    }

    public void fsWriteCustomerPhone(String phone) throws JposException {
        fsWriteTag(FiscalTag.CLIENT_EMAIL_OR_PHONE.getCode(), phone);
    }

    private void fsOperation(int operation) throws JposException {
        // The fiscal storage operations below differ only in the code passed here, and no object
        // is sent.
        printer.directIO(SMFPTR_DIO_FS_OPERATION, new int[]{operation}, null);
    }

    public void fsStartDayOpen() throws JposException { fsOperation(FS_START_DAY_OPEN); }
    public void openFiscalDay() throws JposException { fsOperation(FS_OPEN_DAY); }
    public void fsStartDayClose() throws JposException { fsOperation(FS_START_DAY_CLOSE); }
    public void fsStartCorrectionReceipt() throws JposException { fsOperation(FS_START_CORRECTION); }
    public void fsCancelDocument() throws JposException { fsOperation(FS_CANCEL_DOCUMENT); }
    public void mcClearBuffer() throws JposException { fsOperation(FS_MC_CLEAR_BUFFER); }

    /**
     * Closes the correction receipt opened by fsStartCorrectionReceipt with its sums: total,
     * cash, card, prepayment, postpayment, barter, then the VAT sums. results is left as given.
     */
    public void fsPrintCorrectionReceipt3(int correctionType, int operationType, long total, long cash, long card,
                                          long prepayment, long postpayment, long barter, long tax18, long tax10,
                                          long tax0, long taxNone, long tax118, long tax110, int taxationSystem,
                                          Object[] results) throws JposException {
        long[] sums = {total, cash, card, prepayment, postpayment, barter, tax18, tax10, tax0, taxNone, tax118, tax110};
        // Only the two types and the taxation system travel as ints. The twelve sums go as one
        // long array in parameter order, with total first and tax110 last.
        printer.directIO(SMFPTR_DIO_FS_PRINT_CORRECTION, new int[]{correctionType, operationType, taxationSystem}, sums);
    }

    private long readCashRegister(int register) throws JposException {
        long[] value = new long[1];
        // The service fills the single slot with the register's raw value.
        printer.directIO(SMFPTR_DIO_READ_CASH_REGISTER, new int[]{register}, value);
        return value[0];
    }

    /** Cash in the drawer. */
    public double getPayTotalCash() throws JposException {
        // Register values are in minor units, so dividing by 100.0 gives two decimals: for
        // example, 123456 becomes 1234.56.
        return readCashRegister(REG_CASH_IN_DRAWER) / 100.0;
    }

    /** Cash taken in the shift, less cash refunds. */
    public double getDayPayTotalCash() throws JposException {
        // Uses the same minor-unit scaling as getPayTotalCash.
        return readCashRegister(REG_DAY_CASH_SALES) / 100.0;
    }

    public long getReceiptNumber() throws JposException {
        // The receipt number is returned as read, without scaling.
        return readCashRegister(REG_RECEIPT_NUMBER);
    }

    public int _getLastDocumentFiscalDocNumber() throws JposException {
        // The storage status's document number is narrowed from long to int.
        return (int) fsReadStatus().getDocNumber();
    }

    /**
     * The fiscal sign the device computed for its last document.
     */
    public long _geLastDocumentFiscalSign() throws JposException {
        return 1000000000L + fsReadStatus().getDocNumber();
    }

    public String _getFiscalStorageNumber() throws JposException {
        // Reads the model parameters first to find the table that holds the fiscal storage data,
        // then reads its row 1. Field 4 is read here, field 3 for the registration number and
        // field 1 for the serial number, so each of these getters takes two exchanges.
        return readTable(readPrinterModelParameters(this).getFsTableNumber(), 1, 4);
    }

    public String _getKktRegistrationNumber() throws JposException {
        return readTable(readPrinterModelParameters(this).getFsTableNumber(), 1, 3);
    }

    public String _getDeviceSerialNumber() throws JposException {
        return readTable(readPrinterModelParameters(this).getFsTableNumber(), 1, 1);
    }

    public String _getDeviceName() throws JposException {
        // Name and model both come from a fresh DeviceMetrics read on every call.
        return readDeviceMetrics().getDeviceName();
    }

    public int _getDeviceModel() throws JposException {
        return readDeviceMetrics().getModel();
    }

    public int getTaxation() throws JposException {
        // The cell is parsed as a decimal int, so an empty or non-numeric cell throws
        // NumberFormatException instead of JposException.
        return Integer.parseInt(readTable(readPrinterModelParameters(this).getFsTableNumber(), 1, 5));
    }

    public FiscalDataFormatVersion getFiscalDataFormatVersion() {
        // The value comes from the app's printer storage, not from the device, so no exchange is
        // made and no JposException is declared.
        return PrinterStorage.getInstance().getFiscalDataFormatVersion();
    }

    public boolean isObnolorNano() throws JposException {
        // Upper-casing makes the match case-insensitive, so "Nano" or "nano" anywhere in the name
        // counts. This and the two checks below each read the metrics again.
        return _getDeviceName().toUpperCase().contains("NANO");
    }

    public boolean isMobile() throws JposException {
        return _getDeviceName().toUpperCase().contains("MOBILE");
    }

    /**
     * Cash-core models open and close non-fiscal documents themselves around free text.
     */
    public boolean isCashCore() throws JposException {
        return _getDeviceName().toUpperCase().contains("CASHCORE");
    }

    public boolean isShiftOpened() throws JposException {
        // Reads the long status and asks its printer mode whether the day is open.
        return readLongPrinterStatus().getPrinterMode().isDayOpened();
    }

    public OfdSettings readOfdSettings() throws JposException {
        // Only the second and third arguments come from the device, from the same two cells that
        // writeOfdSettings fills; the first and last are empty strings.
        return new OfdSettings("", readTable(OFD_TABLE, 1, 1), readTable(OFD_TABLE, 1, 2), "");
    }

    public void writeOfdSettings(OfdSettings settings) throws JposException {
        // If the first write throws, the second is not attempted.
        writeTable(OFD_TABLE, 1, 1, settings.getHost());
        writeTable(OFD_TABLE, 1, 2, settings.getPort());
    }

    /**
     * Sets the device's clock to this device's time.
     */
    public void prepareDateTime() throws JposException {
        // Sends this device's clock reading at the moment of the call.
        printer.directIO(SMFPTR_DIO_WRITE_DATE_TIME, null, new Date());
    }

    /**
     * FFD 1.05: the item's marking as the commodity code tag, after the item.
     */
    public void addMarkingDataIfAvailable(ObnolorPrintableItem item) throws JposException {
        if (item.hasMarkingTag()) {
            // The decoder chosen by the item's marking type turns the tag into a hex string. It is
            // written as an operation tag with print false, so it stays off paper.
            fsWriteOperationTag(FiscalTag.COMMODITY_CODE.getCode(), MarkingDecoderHelper.getInstance()
                    .provideMarkingDecoder(item.getMarkingType(), item.getMarkingTag()).encodeHexString(), false);
        }
    }

    /**
     * FFD 1.2: the full marking code, before the item.
     */
    public void addMarkingDataIfAvailable_1_2(ObnolorPrintableItem item) throws JposException {
        if (item.hasMarkingTag() && item.getMarkingRaw() != null) {
            // The raw code is trimmed and sent as UTF-8 bytes through the byte[] overload. An item
            // with a marking tag but no raw code gets nothing written.
            fsWriteTag(FiscalTag.MARKING_CODE_12.getCode(), item.getMarkingRaw().trim().getBytes(StandardCharsets.UTF_8));
        }
    }
}
