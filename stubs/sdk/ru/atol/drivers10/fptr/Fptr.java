/*
 * Each call reads its inputs from in, which ok and fail both clear, so inputs must be set again
 * before every call. Answers go to out, which is never cleared, so a getter may return a value
 * left by an earlier call. Most calls return -1 with error 2 until open succeeds.
 */
package ru.atol.drivers10.fptr;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import stubs.devices.FiscalMemory;

/**
 * Stands in for the ATOL driver 10 (ru.atol.drivers10.fptr.Fptr): a device emulated in memory.
 * Parameters are set by number, a method uses them, returns 0 or -1 (errorCode and
 * errorDescription tell why) and leaves its answers as parameters. Receipts, reports and text go
 * to the stand-ins' paper file (see stubs.devices.FiscalMemory).
 */
public class Fptr {
    private static final String DEVICE = "ATOL 10";
    private static final int LINE = 48;
    /**
     * Settings here are static and so shared by every Fptr instance, unlike the ATOL driver, whose
     * settings belong to each instance; device settings are shared the same way.
     */
    private static final Map<String, String> SETTINGS = new HashMap<>();
    private static final Map<Long, String> DEVICE_SETTINGS = new HashMap<>();
    private static final Map<Integer, Object> REGISTRATION = new HashMap<>();

    static {
        REGISTRATION.put(1037, "0000000001012345");
        REGISTRATION.put(1048, "ООО Магазин");
        REGISTRATION.put(1187, "Магазин");
        REGISTRATION.put(1018, "7700000000");
        REGISTRATION.put(1062, 1L);
        REGISTRATION.put(1046, "ОФД");
        REGISTRATION.put(1017, "7704211201");
    }

    private final FiscalMemory fm = FiscalMemory.of(DEVICE);
    private final Map<Integer, Object> in = new HashMap<>();
    private final Map<Integer, Object> out = new HashMap<>();
    private final Map<String, String> pending = new HashMap<>();
    private boolean opened;
    private int errorCode;
    private String errorDescription = "";

    private StringBuilder receipt;
    private int receiptType;
    private double receiptTotal;
    private final Map<Integer, Double> payments = new LinkedHashMap<>();

    /**
     * The context is ignored and nothing is loaded, whereas the ATOL driver's constructor uses it
     * to set up its native driver.
     */
    public Fptr(Context context) {
    }

    private int ok() {
        errorCode = 0;
        errorDescription = "Ошибок нет";
        in.clear();
        return 0;
    }

    private int fail(int code, String description) {
        errorCode = code;
        errorDescription = description;
        in.clear();
        return -1;
    }

    private boolean offline() {
        if (!opened) {
            fail(2, "Соединение не установлено");
            return true;
        }
        return false;
    }

    private long num(int id) {
        Object v = in.get(id);
        return v instanceof Number ? ((Number) v).longValue() : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : 0;
    }

    private double dbl(int id) {
        Object v = in.get(id);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private String str(int id) {
        Object v = in.get(id);
        return v == null ? "" : v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : String.valueOf(v);
    }

    // ---- parameters
    public void setParam(int id, int value) { in.put(id, (long) value); }
    public void setParam(int id, long value) { in.put(id, value); }
    public void setParam(int id, double value) { in.put(id, value); }
    public void setParam(int id, boolean value) { in.put(id, value); }
    public void setParam(int id, String value) { in.put(id, value); }
    public void setParam(int id, Date value) { in.put(id, value); }
    public void setParam(int id, byte[] value) { in.put(id, value); }

    public long getParamInt(int id) {
        Object v = out.get(id);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    public double getParamDouble(int id) {
        Object v = out.get(id);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    public String getParamString(int id) {
        Object v = out.get(id);
        return v == null ? "" : String.valueOf(v);
    }

    public Date getParamDateTime(int id) {
        Object v = out.get(id);
        return v instanceof Date ? (Date) v : new Date(fm.now());
    }

    public byte[] getParamByteArray(int id) {
        Object v = out.get(id);
        return v instanceof byte[] ? (byte[]) v : new byte[0];
    }

    public int errorCode() {
        return errorCode;
    }

    public String errorDescription() {
        return errorDescription;
    }

    // ---- connection and settings
    public void setSingleSetting(String key, String value) {
        pending.put(key, value);
    }

    public String getSingleSetting(String key) {
        String v = SETTINGS.get(key);
        return v == null ? "" : v;
    }

    public int applySingleSettings() {
        SETTINGS.putAll(pending);
        pending.clear();
        return ok();
    }

    public int open() {
        // A Bluetooth port needs the device's address, as the real driver's does.
        if ("3".equals(getSingleSetting("Port")) && getSingleSetting("MACAddress").isEmpty()) {
            return fail(2, "Соединение не установлено: не задан MAC-адрес");
        }
        opened = true;
        return ok();
    }

    public int close() {
        opened = false;
        return ok();
    }

    /**
     * Only marks the connection closed, while the ATOL driver frees its native instance here,
     * after which the object must not be used.
     */
    public void destroy() {
        opened = false;
    }

    public int readDeviceSetting() {
        // A setting never written reads as an empty string, where the ATOL driver reads it from
        // the device.
        if (offline()) return -1;
        String v = DEVICE_SETTINGS.get(num(65650));
        out.put(65651, v == null ? "" : v);
        return ok();
    }

    public int writeDeviceSetting() {
        if (offline()) return -1;
        DEVICE_SETTINGS.put(num(65650), str(65651));
        return ok();
    }

    public int commitSettings() {
        return offline() ? -1 : ok();
    }

    public int writeDateTime() {
        if (offline()) return -1;
        Object v = in.get(65590);
        if (v instanceof Date) {
            fm.clockOffset = ((Date) v).getTime() - System.currentTimeMillis();
        }
        return ok();
    }

    // ---- queries
    private boolean expired() {
        return fm.shiftOpen && fm.now() - fm.shiftOpenedAt > 24 * 3600 * 1000L;
    }

    public int queryData() {
        if (offline()) return -1;
        switch ((int) num(65587)) {
            case 0:
                out.put(65559, "00106700000010");
                out.put(65597, (long) fm.receiptNumber);
                out.put(65598, (long) fm.documentNumber);
                out.put(65545, (long) (receipt == null ? 0 : receiptType));
                break;
            case 1: out.put(65613, fm.cash); break;
            case 7: out.put(65613, fm.sum(num(65545) + "/" + num(65564))); break;
            case 8: out.put(65613, fm.cashIn); break;
            case 10: out.put(65613, fm.cashOut); break;
            case 12: out.put(65613, fm.cash); break;
            case 13: out.put(65590, new Date(fm.now())); break;
            case 14:
                out.put(65592, (long) (expired() ? 2 : fm.shiftOpen ? 1 : 0));
                out.put(65599, (long) fm.shiftNumber);
                break;
            case 17: out.put(65603, "АТОЛ эмулятор"); break;
            case 18: out.put(65601, (long) LINE); break;
            case 35: out.put(65661, getSingleSetting("MACAddress")); break;
            default: break;
        }
        return ok();
    }

    public int fnQueryData() {
        if (offline()) return -1;
        switch ((int) num(65622)) {
            case 0: {
                Object value = REGISTRATION.get((int) num(65623));
                out.put(65624, value == null ? "" : String.valueOf(value));
                break;
            }
            case 1: out.put(65625, 0L); break;
            case 2: out.put(65559, "9999078900001234"); break;
            case 4:
                out.put(65626, String.valueOf(1000000000L + fm.documentNumber));
                out.put(65598, (long) fm.documentNumber);
                out.put(65590, new Date(fm.now()));
                break;
            case 7:
                for (int id : new int[]{65627, 65628, 65629, 65819, 65693, 65692, 65753}) {
                    out.put(id, 120L);
                }
                break;
            case 9:
                for (Map.Entry<Integer, Object> e : REGISTRATION.entrySet()) {
                    out.put(e.getKey(), e.getValue());
                }
                break;
            default: break;
        }
        return ok();
    }

    /** Joins the fiscal tags set so far into one TLV value (parameter 65624). */
    public int utilFormTlv() {
        // The value is tag=value; pairs as UTF-8 text for every input id below 65536, in the
        // HashMap's unspecified order, not the binary tag-length-value encoding the ATOL driver
        // forms.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, Object> e : in.entrySet()) {
            if (e.getKey() < 65536) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
            }
        }
        out.put(65624, sb.toString().getBytes(StandardCharsets.UTF_8));
        return ok();
    }

    // ---- documents
    private StringBuilder tags(StringBuilder sb) {
        for (Map.Entry<Integer, Object> e : in.entrySet()) {
            if (e.getKey() < 65536 && !(e.getValue() instanceof byte[])) {
                sb.append('\n').append(e.getKey()).append(": ").append(e.getValue());
            }
        }
        return sb;
    }

    public int operatorLogin() {
        // Only echoes parameter 1021 into the answers and keeps it for no later document, whereas
        // the ATOL driver registers the cashier for the documents that follow.
        if (offline()) return -1;
        out.put(1021, str(1021));
        return ok();
    }

    public int openShift() {
        if (offline()) return -1;
        if (fm.shiftOpen) {
            return fail(68, "Смена открыта - операция невозможна");
        }
        fm.openShift();
        return ok();
    }

    public int checkDocumentClosed() {
        // Reports success without setting any answer, while the ATOL driver tells through its
        // output parameters whether the last document closed and printed.
        return offline() ? -1 : ok();
    }

    public int openReceipt() {
        if (offline()) return -1;
        if (receipt != null) {
            return fail(81, "Чек уже открыт");
        }
        if (expired()) {
            return fail(-3822, "Смена превысила 24 часа");
        }
        fm.openShift();
        receiptType = (int) num(65545);
        receipt = tags(new StringBuilder(receiptType == 2 ? "RECEIPT REFUND" : "RECEIPT SALE"));
        receiptTotal = 0;
        payments.clear();
        return ok();
    }

    private boolean noReceipt() {
        if (offline()) return true;
        if (receipt == null) {
            fail(68, "Чек закрыт - операция невозможна");
            return true;
        }
        return false;
    }

    public int registration() {
        if (noReceipt()) return -1;
        double sum = in.containsKey(65634) ? dbl(65634) : dbl(65632) * dbl(65633);
        receiptTotal += sum;
        receipt.append(String.format(Locale.US, "\n%s\n  %.3f x %.2f = %.2f  VAT%d", str(65631), dbl(65633), dbl(65632), sum, num(65569)));
        return ok();
    }

    public int payment() {
        if (noReceipt()) return -1;
        int type = (int) num(65564);
        Double paid = payments.get(type);
        payments.put(type, (paid == null ? 0 : paid) + dbl(65565));
        receipt.append(String.format(Locale.US, "\nPAYMENT %d: %.2f", type, dbl(65565)));
        return ok();
    }

    public int closeReceipt() {
        if (noReceipt()) return -1;
        double paid = 0;
        for (double p : payments.values()) {
            paid += p;
        }
        if (paid < receiptTotal) {
            int type = (int) num(65564);
            Double p = payments.get(type);
            payments.put(type, (p == null ? 0 : p) + receiptTotal - paid);
            receipt.append(String.format(Locale.US, "\nPAYMENT %d: %.2f", type, receiptTotal - paid));
        }
        Double cashPaid = payments.get(0);
        if (paid > receiptTotal && cashPaid != null) {
            payments.put(0, cashPaid - (paid - receiptTotal));
            receipt.append(String.format(Locale.US, "\nCHANGE %.2f", paid - receiptTotal));
        }
        fm.countReceipt(receiptType, payments, receiptType == 2);
        receipt.append(String.format(Locale.US, "\nTOTAL %.2f\nRECEIPT No %d SHIFT No %d DOC No %d",
                receiptTotal, fm.receiptNumber, fm.shiftNumber, fm.documentNumber));
        fm.lastDocument = receipt.toString();
        fm.print(fm.lastDocument);
        receipt = null;
        return ok();
    }

    public int cancelReceipt() {
        if (noReceipt()) return -1;
        fm.print(receipt + "\nCANCELLED");
        receipt = null;
        return ok();
    }

    public int cashIncome() {
        return cash(true);
    }

    public int cashOutcome() {
        return cash(false);
    }

    private int cash(boolean income) {
        if (offline()) return -1;
        double sum = dbl(65613);
        if (!income && sum > fm.cash) {
            return fail(3800, "Не хватает наличности в денежном ящике");
        }
        fm.openShift();
        fm.cashInOut(sum, income);
        fm.print(String.format(Locale.US, "%s %.2f\nDOC No %d", income ? "CASH IN" : "CASH OUT", sum, fm.documentNumber));
        return ok();
    }

    /** Report type 0 closes the shift (Z report), 1 is the X report, 2 the last document's copy. */
    public int report() {
        if (offline()) return -1;
        switch ((int) num(65546)) {
            case 0:
                if (!fm.shiftOpen) {
                    return fail(68, "Смена закрыта - операция невозможна");
                }
                fm.report(true);
                break;
            case 1:
                fm.report(false);
                break;
            case 2:
                fm.print("COPY\n" + fm.lastDocument);
                break;
            default:
                // Any other report type prints only a placeholder line, where the ATOL driver
                // prints the report asked for.
                fm.print("REPORT " + num(65546) + "\nOK");
        }
        return ok();
    }

    public int printText() {
        if (offline()) return -1;
        if (receipt != null) {
            receipt.append('\n').append(str(65536));
        } else {
            fm.print(str(65536));
        }
        return ok();
    }

    public int lineFeed() {
        // Works as printText, so it prints the text parameter if one is set; the ATOL driver's
        // lineFeed only feeds paper.
        return printText();
    }

    /**
     * These four only report success and act on nothing, where the ATOL driver acts on the device
     * or its marking-code buffer.
     */
    public int beep() { return offline() ? -1 : ok(); }
    public int cut() { return offline() ? -1 : ok(); }
    public int openDrawer() { return offline() ? -1 : ok(); }
    public int clearMarkingCodeValidationResult() { return offline() ? -1 : ok(); }

    /**
     * JSON tasks: corrections print a correction receipt with its reason and payments; mark checks
     * answer that the marking server is out of reach (the emulator has no network).
     */
    public int processJson() {
        if (offline()) return -1;
        JsonObject task = JsonParser.parseString(str(65645)).getAsJsonObject();
        String type = task.get("type").getAsString();
        if (type.endsWith("Correction")) {
            fm.openShift();
            StringBuilder sb = new StringBuilder("CORRECTION RECEIPT " + type);
            for (String key : new String[]{"correctionType", "correctionBaseDate", "correctionBaseNumber", "taxationType"}) {
                if (task.has(key)) {
                    sb.append('\n').append(key).append(": ").append(task.get(key).getAsString());
                }
            }
            Map<Integer, Double> paid = new LinkedHashMap<>();
            double total = 0;
            for (JsonElement p : task.getAsJsonArray("payments")) {
                JsonObject o = p.getAsJsonObject();
                double sum = o.get("sum").getAsDouble();
                String t = o.get("type").getAsString();
                int payType = t.matches("\\d+") ? Integer.parseInt(t) : t.equals("cash") ? 0 : 1;
                paid.put(payType, sum);
                total += sum;
                sb.append(String.format(Locale.US, "\nPAYMENT %s: %.2f", o.get("type").getAsString(), sum));
            }
            if (task.has("items")) {
                for (JsonElement item : task.getAsJsonArray("items")) {
                    sb.append('\n').append(item);
                }
            }
            fm.countReceipt(type.startsWith("sellReturn") ? 2 : 1, paid, type.startsWith("sellReturn"));
            sb.append(String.format(Locale.US, "\nTOTAL %.2f\nDOC No %d", total, fm.documentNumber));
            fm.lastDocument = sb.toString();
            fm.print(fm.lastDocument);
            return ok();
        }
        if (type.equals("validateMarks") || type.equals("addMarksToBuffer")) {
            JsonArray answer = new JsonArray();
            for (JsonElement ignored : task.getAsJsonArray("params")) {
                JsonObject error = new JsonObject();
                error.addProperty("code", 402);
                JsonObject r = new JsonObject();
                r.add("driverError", error);
                r.addProperty("sentImcRequest", false);
                answer.add(r);
            }
            out.put(65645, answer.toString());
            return ok();
        }
        // Task types other than corrections and mark checks fail here, though the ATOL driver's
        // JSON interface handles many more.
        return fail(601, "Неизвестный тип задания " + type);
    }
}
