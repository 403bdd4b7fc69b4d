/*
 * Everything a real fiscal core keeps in its fiscal storage lives here in process memory:
 * counters, cash and shift state sit in FiscalMemory, and settings sit in a static map that is
 * shared by every instance and never written out. Nothing is sent to a fiscal data operator.
 */
package com.multisoft.drivers.fiscalcore;

import android.os.RemoteException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stubs.devices.FiscalMemory;

/**
 * Stands in for the MSPOS fiscal core service (package com.multisoft.drivers.fiscalcore): the
 * binder the bound IFiscalCore returns, a fiscal device emulated in memory. Receipt types: 1 sale,
 * 2 buy, 3 sale refund, 7 pay-in, 8 pay-out, 9 non-fiscal, 19 and 21-24 corrections. A fiscal
 * receipt in a closed shift opens it; CloseDay is the Z report. Errors go to the callback:
 * code 3 with extra code 3 is the shift past 24 hours. Printed text goes to the stand-ins' paper
 * (see stubs.devices.FiscalMemory).
 */
public class FiscalCoreDevice extends IFiscalCore.Stub {
    private static final String DEVICE = "MSPOS";
    private static final Map<String, String> OPTIONS = new HashMap<>();
    private final FiscalMemory fm = FiscalMemory.of(DEVICE);

    private int recType = -1;
    private StringBuilder receipt;
    private double recTotal;
    private final Map<Integer, Double> payments = new LinkedHashMap<>();
    private int taxation = 1;

    private static void fail(IExceptionCallback cb, int err, String msg, int exterr) throws RemoteException {
        if (cb != null) {
            cb.HandleException(err, msg, exterr, "");
        }
    }

    private static double parse(String amount) {
        return Double.parseDouble(amount.replace(',', '.').replace(" ", ""));
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private boolean expired() {
        return fm.shiftOpen && fm.now() - fm.shiftOpenedAt > 24 * 3600 * 1000L;
    }

    private boolean noReceipt(IExceptionCallback cb) throws RemoteException {
        if (receipt == null) {
            fail(cb, 2, "Документ не открыт", 0);
            return true;
        }
        return false;
    }

    private void line(String text) {
        if (receipt != null) {
            receipt.append('\n').append(text);
        } else {
            fm.print(text);
        }
    }

    @Override public boolean IsReady() { return true; }
    @Override public int GetAidlVersion() { return 1; }
    @Override public String GetKKTRegisteredName() { return "MSPOS-K"; }
    /**
     * Fixed identity values, the same on every instance, where a registered device reports its
     * own.
     */
    @Override public String GetSerial(IExceptionCallback cb) { return "0497000000001"; }
    @Override public String GetFiscalModuleVersion(IExceptionCallback cb) { return "MSPOS-K emulator"; }
    @Override public String GetRegNum(IExceptionCallback cb) { return "0000000001012345"; }
    @Override public String GetTaxId(IExceptionCallback cb) { return "7700000000"; }
    @Override public String GetOrgName(IExceptionCallback cb) { return "ООО Магазин"; }
    @Override public String GetOrgAddress(IExceptionCallback cb) { return "Москва"; }
    @Override public String GetPhysicalAddress(IExceptionCallback cb) { return "Магазин"; }
    @Override public int GetTaxation(IExceptionCallback cb) { return taxation; }
    /**
     * Only prints the value and leaves taxation at 1, so GetTaxation does not follow it.
     */
    @Override public void SetTaxationUsing(int value, IExceptionCallback cb) { line("СНО " + value); }
    @Override public int GetCurrentFfdVersion(IExceptionCallback cb) { return 2; }
    @Override public String FNGetNumber(IExceptionCallback cb) { return "9999078900005678"; }
    @Override public int FNGetLastFDNumber(IExceptionCallback cb) { return fm.documentNumber; }
    @Override public long FNGetLastFiscalSign(IExceptionCallback cb) { return 1000000000L + fm.documentNumber; }
    @Override public int FNGetCurrentDocType(IExceptionCallback cb) { return receipt == null ? 0 : 4; }
    @Override public int FNGetDocDataStatus(IExceptionCallback cb) { return fm.documentNumber > 0 ? 1 : 0; }

    @Override public int GetDayState(IExceptionCallback cb) { return fm.shiftOpen ? 1 : 0; }
    @Override public int GetDayNumber(IExceptionCallback cb) { return fm.shiftNumber; }

    @Override
    public String GetDayOpenDateTime(IExceptionCallback cb) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        return format.format(new Date(fm.shiftOpenedAt));
    }

    @Override public int GetDayLastReceiptNumber(IExceptionCallback cb) { return fm.receiptNumber; }
    @Override public String GetPayTotal(int payType, IExceptionCallback cb) { return money(payType == 0 ? fm.cash : 0); }

    @Override
    public String GetDayPayTotal(int payType, IExceptionCallback cb) {
        return money(fm.sum("1/" + payType) - fm.sum("3/" + payType));
    }

    @Override
    public void OpenDay(String cashier, IExceptionCallback cb) throws RemoteException {
        if (fm.shiftOpen) {
            fail(cb, 3, "Смена открыта", 1);
            return;
        }
        fm.openShift();
        fm.print("CASHIER " + cashier);
    }

    @Override
    public void CloseDay(String cashier, IExceptionCallback cb) throws RemoteException {
        if (!fm.shiftOpen) {
            fail(cb, 3, "Смена закрыта", 2);
            return;
        }
        fm.report(true);
    }

    @Override public void PrintXReport(IExceptionCallback cb) { fm.report(false); }
    @Override public void SetDayCloseAutoPayOut(boolean on, IExceptionCallback cb) { OPTIONS.put("autoPayOut", String.valueOf(on)); }

    /**
     * Only records the string; the clock behind expired() and the shift times stays unchanged.
     */
    @Override
    public void SetDateTime(String dateTime, IExceptionCallback cb) {
        OPTIONS.put("dateTime", dateTime);
    }

    @Override
    public void CheckDrawerCash(String amount, IExceptionCallback cb) throws RemoteException {
        if (parse(amount) > fm.cash) {
            fail(cb, 4, "Недостаточно наличных в денежном ящике", 0);
        }
    }

    @Override public int GetRecState(IExceptionCallback cb) { return receipt == null ? 0 : 1; }

    @Override
    public void OpenRec(int type, IExceptionCallback cb) throws RemoteException {
        if (receipt != null) {
            fail(cb, 2, "Документ уже открыт", 0);
            return;
        }
        if (type != 9) {
            if (expired()) {
                fail(cb, 3, "Смена превысила 24 часа", 3);
                return;
            }
            fm.openShift();
        }
        recType = type;
        recTotal = 0;
        payments.clear();
        receipt = new StringBuilder(type == 9 ? "" : "RECEIPT TYPE " + type);
    }

    @Override
    public void PrintRecItem(String quantity, String price, String name, String description, IExceptionCallback cb) throws RemoteException {
        if (noReceipt(cb)) return;
        double sum = parse(quantity) * parse(price);
        recTotal += sum;
        line(name + (description == null || description.isEmpty() ? "" : " (" + description + ")")
                + "\n  " + quantity + " x " + price + " = " + money(sum));
    }

    @Override public void SetItemTaxes(int tax, IExceptionCallback cb) { line("  VAT" + tax); }
    /**
     * Ignored, like ForcePrintForm and the markup code calls below.
     */
    @Override public void SetShowTaxes(boolean show, IExceptionCallback cb) { }
    @Override public void SetTagAttribute(int tag, String value, IExceptionCallback cb) { line(tag + ": " + value); }
    @Override public void SetTagByteAttribute(int tag, byte[] value, IExceptionCallback cb) { line(tag + ": " + value.length + " bytes"); }
    @Override public void SetCashierTaxId(String taxId, IExceptionCallback cb) { line("1203: " + taxId); }
    @Override public void SetUserName(String name, IExceptionCallback cb) { line("1021: " + name); }
    @Override public void SendClientAddress(String address, IExceptionCallback cb) { line("1008: " + address); }

    @Override
    public void PrintRecTotal(IExceptionCallback cb) throws RemoteException {
        if (noReceipt(cb)) return;
        line("TOTAL " + money(recTotal));
    }

    @Override public String GetRecTotal(IExceptionCallback cb) { return money(recTotal); }

    @Override
    public void PrintRecItemPay(int payType, String amount, String text, IExceptionCallback cb) throws RemoteException {
        if (noReceipt(cb)) return;
        Double paid = payments.get(payType);
        payments.put(payType, (paid == null ? 0 : paid) + parse(amount));
        line("PAYMENT " + payType + " " + text + ": " + amount);
    }

    @Override
    public void CloseRec(IExceptionCallback cb) throws RemoteException {
        if (noReceipt(cb)) return;
        if (recType == 7 || recType == 8) {
            fm.cashInOut(recTotal, recType == 7);
        } else if (recType != 9) {
            double paid = 0;
            for (double p : payments.values()) {
                paid += p;
            }
            if (paid < recTotal - 0.001) {
                fail(cb, 5, "Сумма оплаты меньше итога чека", 0);
                return;
            }
            Double cash = payments.get(0);
            if (paid > recTotal && cash != null) {
                payments.put(0, cash - (paid - recTotal));
                line("CHANGE " + money(paid - recTotal));
            }
            fm.countReceipt(recType == 3 ? 2 : 1, payments, recType == 3);
        }
        if (recType != 9) {
            line("DOC No " + fm.documentNumber + " SHIFT No " + fm.shiftNumber);
            fm.lastDocument = receipt.toString();
        }
        fm.print(receipt.toString());
        receipt = null;
    }

    @Override
    public void RecVoid(IExceptionCallback cb) {
        if (receipt != null) {
            fm.print(receipt + "\nCANCELLED");
            receipt = null;
        }
    }

    @Override
    public void FNMakeCorrectionRec(int operationType, String cash, String card, String prepayment, String postpayment,
                                    String barter, int vat, int correctionType, String reasonName, String reasonDate,
                                    String reasonNumber, IExceptionCallback cb) throws RemoteException {
        if (noReceipt(cb)) return;
        payments.put(0, parse(cash));
        payments.put(1, parse(card));
        recTotal = parse(cash) + parse(card);
        line("CORRECTION " + operationType + " type " + correctionType + " VAT" + vat
                + "\nREASON " + reasonName + " " + reasonDate + " No " + reasonNumber
                + "\nCASH " + cash + " CARD " + card);
    }

    @Override
    public void AddCorrectionRecItem1_1(int correctionType, String reasonDate, String reasonNumber,
                                        IExceptionCallback cb) throws RemoteException {
        if (noReceipt(cb)) return;
        line("CORRECTION type " + correctionType + "\nREASON " + reasonDate + " No " + reasonNumber);
    }

    @Override public void ForcePrintForm(boolean force, IExceptionCallback cb) { }

    @Override
    public void PrintLine(int align, String text, IExceptionCallback cb) {
        line(align == 2 ? String.format("%32s", text) : align == 1 ? String.format("%" + (16 + text.length() / 2) + "s", text) : text);
    }

    @Override public void PrintLineAligned(String left, String right, IExceptionCallback cb) { line(left + " " + right); }
    @Override public void PrintQRCode(String text, int align, IExceptionCallback cb) { line("[QR " + text + "]"); }

    @Override
    public void Feed(int lines, IExceptionCallback cb) {
        for (int i = 0; i < lines; i++) {
            line("");
        }
    }

    private String option(String key, String def) {
        String v = OPTIONS.get(key);
        return v == null ? def : v;
    }

    @Override public String GetOfdName(IExceptionCallback cb) { return option("ofdName", ""); }
    @Override public String GetOfdHost(IExceptionCallback cb) { return option("ofdHost", ""); }
    @Override public int GetOfdPort(IExceptionCallback cb) { return Integer.parseInt(option("ofdPort", "0")); }
    @Override public String GetOfdTaxId(IExceptionCallback cb) { return option("ofdTaxId", ""); }
    @Override public void SetOfdName(String v, IExceptionCallback cb) { OPTIONS.put("ofdName", v); }
    @Override public void SetOfdHost(String v, IExceptionCallback cb) { OPTIONS.put("ofdHost", v); }
    @Override public void SetOfdPort(int v, IExceptionCallback cb) { OPTIONS.put("ofdPort", String.valueOf(v)); }
    @Override public void SetOfdTaxId(String v, IExceptionCallback cb) { OPTIONS.put("ofdTaxId", v); }
    /**
     * Nothing is written, so settings last only as long as the process.
     */
    @Override public void SaveOptions(IExceptionCallback cb) { }
    /**
     * Link status and queue always read 0 because nothing is ever sent.
     */
    @Override public int OFDGetConnectionStatus(IExceptionCallback cb) { return 0; }
    @Override public boolean OFDGetMessageStatus(IExceptionCallback cb) { return false; }
    @Override public int OFDGetQueuedMessagesCount(IExceptionCallback cb) { return 0; }

    /**
     * The code is accepted without any check being done.
     */
    @Override public void SendMarkupCodeFnCheck(String code, int mode, int type, int status, IExceptionCallback cb) { }
    @Override public void SendMarkupCodeOismCheck(int mode, int estimatedStatus, String quantity, String measure, String fraction, String reserved, IExceptionCallback cb) { }

    /** The emulator has no network: the marking server's answer carries no date (year 1). */
    @Override
    public void GetMarkupCodeOismResult(IExceptionCallback cb, IOismResultCallback result) throws RemoteException {
        result.OismResult(0, 0, "01.01.0001 00:00:00", "", "", "no connection", "", "");
    }

    @Override public void SaveMarkupCodeCheckResult(boolean save, IExceptionCallback cb) { }
    @Override public void ClearAllMarkupCodeCheckResult(IExceptionCallback cb) { }
}
