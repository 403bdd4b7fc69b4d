package com.atol.drivers.fptr;

import android.content.Context;

import com.atol.drivers.fptr.settings.DeviceSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import stubs.devices.FiscalMemory;

/**
 * Stands in for the ATOL fiscal printer driver 8 (com.atol.drivers.fptr.Fptr): a device emulated in
 * memory. Values are staged with put_*, an action uses them and sets the result code (negative on
 * error), values are read back with get_*. Receipts, reports and text go to the stand-ins' paper
 * file (see stubs.devices.FiscalMemory).
 */
public class Fptr {
    /** The handler that hears the driver's errors. */
    public interface ErrorHandler {
        void onError(String error);
    }

    private static final String DEVICE = "ATOL";
    private static final int LINE = 32;
    private static final Map<Integer, Double> VALUES = new HashMap<>();
    private static final Map<Integer, String> CAPTIONS = new HashMap<>();
    private static final Map<Integer, String> TAGS = new HashMap<>();
    private static String settings = new DeviceSettings().toXML();

    private final FiscalMemory fm = FiscalMemory.of(DEVICE);
    private ErrorHandler errorHandler;
    private boolean enabled;
    private int resultCode;
    private String resultDescription = "";
    private String badParam;

    private int mode, checkType, typeClose, registerNumber, taxNumber, captionPurpose, valuePurpose;
    private int fiscalPropertyNumber, fiscalPropertyType, reportType;
    private double summ, price, quantity, positionSum, value;
    private String name = "", caption = "", fiscalPropertyValue = "";
    private boolean fiscalPropertyPrint;
    private Date date, time;
    private StringBuilder block;

    private int checkState;
    private StringBuilder receipt;
    private double receiptTotal;
    private final Map<Integer, Double> payments = new LinkedHashMap<>();

    private int outSession, outCount;
    private double outSumm;
    private String outSerial = "";
    private boolean outSessionOpened;
    private Date outDate = new Date();

    public void create(Context context) throws NullPointerException {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }

    public void destroy() {
        enabled = false;
    }

    private int ok() {
        resultCode = 0;
        resultDescription = "Ошибок нет";
        badParam = null;
        return 0;
    }

    private int error(int code, String description) {
        resultCode = code;
        resultDescription = description;
        if (errorHandler != null) {
            errorHandler.onError(description);
        }
        return code;
    }

    private int device() {
        return enabled ? ok() : error(-1, "Нет связи");
    }

    // ---- settings and connection
    public int put_DeviceSettings(String xml) {
        settings = xml;
        return ok();
    }

    public String get_DeviceSettings() {
        return settings;
    }

    public String get_DeviceSingleSetting(String key) {
        DeviceSettings s = new DeviceSettings();
        s.fromXML(settings);
        return s.get(key);
    }

    public int put_DeviceEnabled(boolean on) {
        enabled = on;
        return ok();
    }

    public int put_ErrorHandler(ErrorHandler handler) {
        errorHandler = handler;
        return ok();
    }

    public int get_ResultCode() {
        return resultCode;
    }

    public String get_ResultDescription() {
        return resultDescription;
    }

    public String get_BadParamDescription() {
        return badParam;
    }

    public String get_DeviceDescription() {
        return "ATOL emulated, " + get_DeviceSingleSetting("Port");
    }

    // ---- staged values
    public int put_Mode(int v) { mode = v; return ok(); }
    public int put_TestMode(boolean v) { return ok(); }
    public int put_UserPassword(String v) { return ok(); }
    public int put_ReportType(int v) { reportType = v; return ok(); }
    public int put_CheckType(int v) { checkType = v; return ok(); }
    public int put_TypeClose(int v) { typeClose = v; return ok(); }
    public int put_Summ(double v) { summ = v; return ok(); }
    public int put_Price(double v) { price = v; return ok(); }
    public int put_Quantity(double v) { quantity = v; return ok(); }
    public int put_PositionSum(double v) { positionSum = v; return ok(); }
    public int put_EnableCheckSumm(boolean v) { return ok(); }
    public int put_Name(String v) { name = v; return ok(); }
    public int put_TaxNumber(int v) { taxNumber = v; return ok(); }
    public int put_PositionType(int v) { return ok(); }
    public int put_PositionPaymentType(int v) { return ok(); }
    public int put_TextWrap(int v) { return ok(); }
    public int put_Alignment(int v) { return ok(); }
    public int put_ReceiptFont(int v) { return ok(); }
    public int put_ReceiptFontHeight(int v) { return ok(); }
    public int put_Caption(String v) { caption = v; return ok(); }
    public int put_CaptionPurpose(int v) { captionPurpose = v; return ok(); }
    public int put_ValuePurpose(int v) { valuePurpose = v; return ok(); }
    public int put_Value(double v) { value = v; return ok(); }
    public int put_RegisterNumber(int v) { registerNumber = v; return ok(); }
    public int put_Date(Date v) { date = v; return ok(); }
    public int put_Time(Date v) { time = v; return ok(); }
    public int put_FiscalPropertyNumber(int v) { fiscalPropertyNumber = v; return ok(); }
    public int put_FiscalPropertyType(int v) { fiscalPropertyType = v; return ok(); }
    public int put_FiscalPropertyValue(String v) { fiscalPropertyValue = v; return ok(); }
    public int put_FiscalPropertyPrint(boolean v) { fiscalPropertyPrint = v; return ok(); }

    // ---- values read back
    public int get_Mode() { return mode; }
    public double get_Summ() { return outSumm; }
    public int get_Count() { return outCount; }
    public int get_Session() { return outSession; }
    public boolean get_SessionOpened() { return outSessionOpened; }
    public String get_SerialNumber() { return outSerial; }
    /**
     * The machine number is a fixed string in this stub, while the real driver reports the number
     * registered in the connected device.
     */
    public String get_MachineNumber() { return "0000000001012345"; }
    public Date get_Date() { return outDate; }
    public Date get_Time() { return outDate; }
    public String get_Caption() { return caption; }
    public double get_Value() { return value; }
    public String get_FiscalPropertyValue() { return fiscalPropertyValue; }
    public int get_CharLineLength() { return LINE; }
    public int get_CheckState() { return checkState; }
    public int get_CheckNumber() { return fm.receiptNumber; }
    public int get_DocNumber() { return fm.documentNumber; }
    /**
     * These status getters give fixed values here (always fiscal, paper always present, and
     * get_OFDError, get_NetworkError and get_FNError always 0), whereas the real driver reports
     * what the device last returned.
     */
    public boolean get_Fiscal() { return true; }
    public boolean get_CheckPaperPresent() { return true; }
    public int get_OFDError() { return 0; }
    public int get_NetworkError() { return 0; }
    public int get_FNError() { return 0; }

    // ---- actions
    public int SetMode() {
        return device();
    }

    public int GetStatus() {
        if (device() < 0) {
            return resultCode;
        }
        outSerial = "00106700000001";
        outSessionOpened = fm.shiftOpen;
        outSession = fm.shiftNumber;
        outDate = new Date(fm.now());
        return ok();
    }

    public int GetRegister() {
        if (device() < 0) {
            return resultCode;
        }
        switch (registerNumber) {
            case 0x03: outSumm = fm.sum(checkType + "/" + typeClose); break;
            case 0x04: outSumm = fm.cashIn; break;
            case 0x05: outSumm = fm.cashOut; break;
            case 0x0A: outSumm = fm.cash; break;
            case 0x11: outDate = new Date(fm.now()); break;
            case 0x12:
                outSessionOpened = fm.shiftOpen;
                outDate = new Date(fm.shiftOpenedAt + 24 * 3600 * 1000L);
                break;
            case 0x15: outSession = fm.shiftOpen ? fm.shiftNumber - 1 : fm.shiftNumber; break;
            case 0x16: outSerial = "00106700000001"; break;
            case 0x2F: outSerial = "9999078900001234"; break;
            case 0x2C: outCount = 0; break;
            case 0x33:
                value = 1000000000L + fm.documentNumber;
                outDate = new Date(fm.now());
                break;
            default: break;
        }
        return ok();
    }

    public int GetValue() {
        Double v = VALUES.get(valuePurpose);
        value = v == null ? 0 : v;
        return device();
    }

    public int SetValue() {
        VALUES.put(valuePurpose, value);
        return device();
    }

    public int GetCaption() {
        String c = CAPTIONS.get(captionPurpose);
        caption = c == null ? "" : c;
        return device();
    }

    public int SetCaption() {
        CAPTIONS.put(captionPurpose, caption);
        return device();
    }

    /**
     * SetDate only checks the connection in this stub and ignores the staged date, unlike the real
     * driver, which writes that date to the device clock.
     */
    public int SetDate() {
        return device();
    }

    public int SetTime() {
        if (device() < 0) {
            return resultCode;
        }
        if (time != null) {
            fm.clockOffset = time.getTime() - System.currentTimeMillis();
        }
        return ok();
    }

    private boolean expired() {
        return fm.shiftOpen && fm.now() - fm.shiftOpenedAt > 24 * 3600 * 1000L;
    }

    public int OpenSession() {
        if (device() < 0) {
            return resultCode;
        }
        if (fm.shiftOpen) {
            return error(-3822, "Смена уже открыта");
        }
        fm.openShift();
        return ok();
    }

    public int OpenCheck() {
        if (device() < 0) {
            return resultCode;
        }
        if (checkState != 0) {
            return error(-3821, "Чек уже открыт");
        }
        if (expired()) {
            return error(-3822, "Смена превысила 24 часа");
        }
        fm.openShift();
        checkState = checkType;
        receipt = new StringBuilder(checkType == 2 ? "RECEIPT REFUND" : checkType >= 7 ? "CORRECTION RECEIPT" : "RECEIPT SALE");
        receiptTotal = 0;
        payments.clear();
        return ok();
    }

    private int needCheck() {
        if (device() < 0) {
            return resultCode;
        }
        return checkState == 0 ? error(-3801, "Чек закрыт - операция невозможна") : ok();
    }

    public int WriteFiscalProperty() {
        if (device() < 0) {
            return resultCode;
        }
        if (checkState == 0) {
            TAGS.put(fiscalPropertyNumber, fiscalPropertyValue);
        } else if (fiscalPropertyPrint) {
            receipt.append("\n").append(fiscalPropertyNumber).append(": ").append(fiscalPropertyValue);
        }
        return ok();
    }

    public int ReadFiscalProperty() {
        String v = TAGS.get(fiscalPropertyNumber);
        fiscalPropertyValue = v != null ? v : fiscalPropertyType == 1 ? "1" : "";
        return device();
    }

    public int BeginFormFiscalProperty() {
        block = new StringBuilder();
        return ok();
    }

    public int AddFiscalProperty() {
        if (block != null) {
            block.append(block.length() == 0 ? "" : ";").append(fiscalPropertyNumber).append("=").append(fiscalPropertyValue);
        } else if (receipt != null && fiscalPropertyPrint) {
            receipt.append("\n  ").append(fiscalPropertyNumber).append(": ").append(fiscalPropertyValue);
        }
        return ok();
    }

    public int EndFormFiscalProperty() {
        fiscalPropertyValue = block == null ? "" : block.toString();
        block = null;
        return ok();
    }

    public int Registration() {
        if (needCheck() < 0) {
            return resultCode;
        }
        double sum = positionSum != 0 ? positionSum : price * quantity;
        receiptTotal += sum;
        receipt.append(String.format(Locale.US, "\n%s\n  %.3f x %.2f = %.2f  VAT%d", name, quantity, price, sum, taxNumber));
        positionSum = 0;
        return ok();
    }

    public int Payment() {
        if (needCheck() < 0) {
            return resultCode;
        }
        Double paid = payments.get(typeClose);
        payments.put(typeClose, (paid == null ? 0 : paid) + summ);
        receipt.append(String.format(Locale.US, "\nPAYMENT %d: %.2f", typeClose, summ));
        return ok();
    }

    public int CloseCheck() {
        if (needCheck() < 0) {
            return resultCode;
        }
        double paid = 0;
        for (double p : payments.values()) {
            paid += p;
        }
        if (paid < receiptTotal) {
            Double p = payments.get(typeClose);
            payments.put(typeClose, (p == null ? 0 : p) + receiptTotal - paid);
            receipt.append(String.format(Locale.US, "\nPAYMENT %d: %.2f", typeClose, receiptTotal - paid));
        }
        Double cashPaid = payments.get(0);
        if (paid > receiptTotal && cashPaid != null) {
            payments.put(0, cashPaid - (paid - receiptTotal));
            receipt.append(String.format(Locale.US, "\nCHANGE %.2f", paid - receiptTotal));
        }
        fm.countReceipt(checkType, payments, checkType == 2);
        receipt.append(String.format(Locale.US, "\nTOTAL %.2f", receiptTotal));
        receipt.append("\nRECEIPT No ").append(fm.receiptNumber).append(" SHIFT No ").append(fm.shiftNumber)
                .append(" DOC No ").append(fm.documentNumber)
                .append("\n").append(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(new Date(fm.now())));
        fm.lastDocument = receipt.toString();
        fm.print(fm.lastDocument);
        checkState = 0;
        receipt = null;
        return ok();
    }

    public int CancelCheck() {
        if (needCheck() < 0) {
            return resultCode;
        }
        fm.print(receipt + "\nCANCELLED");
        checkState = 0;
        receipt = null;
        return ok();
    }

    public int CashIncome() {
        return cash(true);
    }

    public int CashOutcome() {
        return cash(false);
    }

    private int cash(boolean in) {
        if (device() < 0) {
            return resultCode;
        }
        if (!in && summ > fm.cash) {
            return error(-3800, "Недостаточно наличности в кассе");
        }
        fm.openShift();
        fm.cashInOut(summ, in);
        fm.print(String.format(Locale.US, "%s %.2f\nDOC No %d", in ? "CASH IN" : "CASH OUT", summ, fm.documentNumber));
        return ok();
    }

    /** Mode 3 with report type 1 is the Z report, mode 2 the X report; others print their type. */
    public int Report() {
        if (device() < 0) {
            return resultCode;
        }
        if (mode == 3 && reportType == 1) {
            if (!fm.shiftOpen) {
                return error(-3829, "Смена закрыта - операция невозможна");
            }
            fm.report(true);
        } else if (mode == 2) {
            fm.report(false);
        } else {
            fm.print("REPORT " + reportType + "\nOK");
        }
        return ok();
    }

    public int PrintFormattedText() {
        if (device() < 0) {
            return resultCode;
        }
        if (receipt != null) {
            receipt.append("\n").append(caption);
        } else {
            fm.print(caption);
        }
        return ok();
    }

    public int PrintLastCheckCopy() {
        if (device() < 0) {
            return resultCode;
        }
        if (fm.lastDocument.isEmpty()) {
            return error(-3801, "Нет документа");
        }
        fm.print("COPY\n" + fm.lastDocument);
        return ok();
    }

    /**
     * Beep, PartialCut and OpenDrawer only check the connection in this stub, while the real
     * driver makes the device beep, cut the paper or open the cash drawer.
     */
    public int Beep() { return device(); }
    public int PartialCut() { return device(); }
    public int OpenDrawer() { return device(); }
}
