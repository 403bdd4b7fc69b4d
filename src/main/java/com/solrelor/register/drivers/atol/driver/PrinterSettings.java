/*
 * Holds mutable printer configuration, with setters that return this so calls can be chained. The
 * configuration covers passwords, receipt and report texts, parameter maps, a protocol number, a
 * VATIN and nested OFD connection preferences. Parcelable is built on Java serialization:
 * writeToParcel writes the whole object as one Serializable, and both the Parcel constructor and
 * readFromParcel read it back and copy its fields across. Those copies, like the copy constructor,
 * share the maps, lists and OFDPreferences with the source object. Two nested classes hold the
 * string keys used for the parameter data.
 */
package com.solrelor.register.drivers.atol.driver;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serialization also backs the Parcelable path, so every field type must stay serializable, nested
 * OFDPreferences included. The objects stored in the maps and lists must be serializable at
 * runtime as well, or writeToParcel throws.
 */
@SuppressWarnings("UnusedReturnValue")
public class PrinterSettings implements Serializable, Parcelable {

    /**
     * A fixed serialVersionUID keeps bytes written by an earlier compatible form of the class
     * readable. Changing it makes those bytes fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5630277866038873366L;

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel simply delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<PrinterSettings> CREATOR = new Parcelable.Creator<PrinterSettings>() {
        @Override
        public PrinterSettings[] newArray(int size) {
            return new PrinterSettings[size];
        }

        @Override
        public PrinterSettings createFromParcel(Parcel in) {
            return new PrinterSettings(in);
        }
    };

    private String staffPass;
    private String adminPass;
    private String accessPass;
    private int currencyE;
    /**
     * Values are typed as Object, so serialization succeeds only if each stored value is itself
     * Serializable.
     */
    private Map<String, Object> userParams;
    private Map<String, String> yReportParams;
    /**
     * Only setInvoiceHeaders filters this list. The copy constructor and readFromParcel assign it
     * directly, without filtering.
     */
    private List<String> invoiceHeaders;
    private List<String> advice;
    private List<String> closeShiftHeaders;
    private String invoiceTitle;
    private String approvalCodeTitle;
    /**
     * Held by reference, so a PrinterSettings copy and its source edit the same OFDPreferences
     * object.
     */
    private OFDPreferences ofdPreferences;
    private int protocol;
    private String vatin;

    public String getVatin() {
        return vatin;
    }

    public PrinterSettings setVatin(String vatin) {
        this.vatin = vatin;
        return this;
    }

    /**
     * Every reference field starts null and every int starts at 0. The OFDPreferences defaults
     * apply only after an instance is created and set.
     */
    public PrinterSettings() {
    }

    /**
     * Makes a shallow copy. Strings and ints carry over by value, but the maps, lists and
     * ofdPreferences are the same objects as in another. A null argument throws
     * NullPointerException on the first field read.
     */
    public PrinterSettings(PrinterSettings another) {
        this.staffPass = another.staffPass;
        this.adminPass = another.adminPass;
        this.accessPass = another.accessPass;
        this.currencyE = another.currencyE;
        this.userParams = another.userParams;
        this.yReportParams = another.yReportParams;
        this.invoiceHeaders = another.invoiceHeaders;
        this.advice = another.advice;
        this.closeShiftHeaders = another.closeShiftHeaders;
        this.invoiceTitle = another.invoiceTitle;
        this.approvalCodeTitle = another.approvalCodeTitle;
        this.ofdPreferences = another.ofdPreferences;
        this.protocol = another.protocol;
        this.vatin = another.vatin;
    }

    /**
     * Reads the single Serializable written by writeToParcel and copies it through the copy
     * constructor. The parcel must therefore hold exactly that one object at the current position.
     */
    protected PrinterSettings(Parcel in) {
        //noinspection ConstantConditions
        this(((PrinterSettings) in.readSerializable()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object graph through Java serialization rather than field by field. The
        // flags argument is not used.
        dest.writeSerializable(this);
    }

    /**
     * Refills this existing instance in place from the same one-object layout, copying references
     * as the copy constructor does. The deserialized object itself is then dropped.
     */
    public void readFromParcel(Parcel in) {
        final PrinterSettings another = ((PrinterSettings) in.readSerializable());
        this.staffPass = another.staffPass;
        this.adminPass = another.adminPass;
        this.accessPass = another.accessPass;
        this.currencyE = another.currencyE;
        this.userParams = another.userParams;
        this.yReportParams = another.yReportParams;
        this.invoiceHeaders = another.invoiceHeaders;
        this.advice = another.advice;
        this.closeShiftHeaders = another.closeShiftHeaders;
        this.invoiceTitle = another.invoiceTitle;
        this.approvalCodeTitle = another.approvalCodeTitle;
        this.ofdPreferences = another.ofdPreferences;
        this.protocol = another.protocol;
        this.vatin = another.vatin;
    }

    public String getStaffPass() {
        return staffPass;
    }

    public PrinterSettings setStaffPass(String staffPass) {
        this.staffPass = staffPass;
        return this;
    }

    public String getAdminPass() {
        return adminPass;
    }

    public PrinterSettings setAdminPass(String adminPass) {
        this.adminPass = adminPass;
        return this;
    }

    public String getAccessPass() {
        return accessPass;
    }

    public PrinterSettings setAccessPass(String accessPass) {
        this.accessPass = accessPass;
        return this;
    }

    public int getCurrencyE() {
        return currencyE;
    }

    public PrinterSettings setCurrencyE(int currencyE) {
        this.currencyE = currencyE;
        return this;
    }

    public Map<String, Object> getUserParams() {
        return userParams;
    }

    public PrinterSettings setUserParams(Map<String, Object> userParams) {
        this.userParams = userParams;
        return this;
    }

    public Map<String, String> getYReportParams() {
        return yReportParams;
    }

    /**
     * Stores the caller's map itself, so later changes made by the caller are visible here.
     */
    public PrinterSettings setYReportParams(Map<String, String> yReportParams) {
        this.yReportParams = yReportParams;
        return this;
    }

    public List<String> getCloseShiftHeaders() {
        return closeShiftHeaders;
    }

    /**
     * Stored as given, so blank lines stay in, unlike with setInvoiceHeaders.
     */
    public PrinterSettings setCloseShiftHeaders(List<String> closeShiftHeaders) {
        this.closeShiftHeaders = closeShiftHeaders;
        return this;
    }

    public List<String> getInvoiceHeaders() {
        return invoiceHeaders;
    }

    /**
     * Builds a new ArrayList of only the entries with visible content, so the caller's list is not
     * kept. For example, ["Shop", "  ", ""] is stored as ["Shop"]. A null argument stores null.
     * Each element must be non-null, because trim() is called on it.
     */
    public PrinterSettings setInvoiceHeaders(List<String> invoiceHeaders) {
        this.invoiceHeaders = invoiceHeaders == null ? null : new ArrayList<>();
        if (this.invoiceHeaders != null) {
            for (String header : invoiceHeaders) {
                // trim() strips leading and trailing characters up to U+0020. A line of only
                // spaces or tabs is dropped, while a kept line retains its original padding.
                if (header.trim().length() > 0) {
                    this.invoiceHeaders.add(header);
                }
            }
        }
        return this;
    }

    public List<String> getAdvice() {
        return advice;
    }

    public PrinterSettings setAdvice(List<String> advice) {
        // Unlike setInvoiceHeaders, stores the caller's list as is, so empty entries are kept and
        // later outside changes show through.
        this.advice = advice;
        return this;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public PrinterSettings setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
        return this;
    }

    public String getApprovalCodeTitle() {
        return approvalCodeTitle;
    }

    public PrinterSettings setApprovalCodeTitle(String approvalCodeTitle) {
        this.approvalCodeTitle = approvalCodeTitle;
        return this;
    }

    public OFDPreferences getOfdPreferences() {
        return ofdPreferences;
    }

    public PrinterSettings setOfdPreferences(OFDPreferences ofdPreferences) {
        this.ofdPreferences = ofdPreferences;
        return this;
    }

    public int getProtocol() {
        return protocol;
    }

    public PrinterSettings setProtocol(int protocol) {
        this.protocol = protocol;
        return this;
    }

    @Override
    public String toString() {
        // Builds a multi-line dump that starts with Object.toString(), then one labelled line per
        // field group. A null list or map prints as null. The OFD block has each run of three
        // spaces widened to six, so "   PORT: PHONE" becomes "      PORT: PHONE" and nests under
        // the OFD label. A null ofdPreferences prints as null.
        return new StringBuilder(super.toString()).append("\n")
                .append("   PASSWORDS : ").append(staffPass).append("|").append(adminPass).append("|").append(accessPass)
                .append("\n")
                .append("   CURRENCY_E: ").append(currencyE)
                .append("\n")
                .append("   USER_PARAMS: ").append(userParams)
                .append("\n")
                .append("   Y_PARAMS: ").append(yReportParams)
                .append("\n")
                .append("   HEADERS: ").append(invoiceHeaders)
                .append("\n")
                .append("   ADVICE: ").append(advice)
                .append("\n")
                .append("   CLOSE_S_H: ").append(closeShiftHeaders)
                .append("\n")
                .append("   TITLES: ").append(invoiceTitle).append("|").append(approvalCodeTitle)
                .append("\n")
                .append("   OFD: ").append(ofdPreferences == null ? ofdPreferences : ofdPreferences.toString().replaceAll("   ", "      ")).toString();
    }

    /**
     * The lookup key is the string value, not the field name. payCash is "Cash", taxCalcMode is
     * "TaxCalcMode" and cashierName is "CashierName", so matching must follow the exact string,
     * including its case.
     */
    public static class UserParamsKeys {
        //user-headers-keys
        public static final String payCash = "Cash";
        public static final String payElectronic = "Electronic";
        public static final String payPrepaid = "Prepaid";
        public static final String payOther = "Other";
        public static final String cashierName = "CashierName";
        public static final String clientName = "clientName";
        public static final String clientAddress = "clientAddress";
        public static final String clientTaxID = "clientTaxID";
        public static final String taxes = "Taxes";
        public static final String paymentModeTitle = "paymentModeTitle";
        public static final String taxesTitle = "taxesTitle";
        public static final String changeTitle = "changeTitle";
        public static final String copyTitle = "copyTitle";
        public static final String docIdTitle = "docIdTitle";
        public static final String amountTitle = "amountTitle";
        public static final String acceptedTitle = "acceptedTitle";
        public static final String acceptedCashFz54Title = "acceptedCashFz54Title";
        public static final String acceptedDigitalFz54Title = "acceptedDigitalFz54Title";
        public static final String acceptedHeaderFz54 = "acceptedHeaderFz54";
        public static final String cancelledTitle = "cancelledTitle";
        public static final String datetimeTitle = "datetimeTitle";
        public static final String cashierTitle = "cashierTitle";
        public static final String deviceIdTitle = "deviceIdTitle";
        public static final String amountBefVATTitle = "amountBefVATTitle";
        public static final String totalAmountTitle = "totalAmountTitle";
        public static final String saleReceipt = "saleReceipt";
        public static final String returnReceipt = "returnReceipt";
        public static final String taxCalcMode = "TaxCalcMode";
        public static final String zebraCopyTotalTitle = "zebraCopyTotalTitle";
        public static final String zebraCopyDtFormat = "zebraCopyDtFormat";
        public static final String zebraCopyCashTitle = "zebraCopyCashTitle";
        public static final String zebraCopyReturnTitle = "zebraCopyReturnTitle";
        public static final String zebraCopyCountTitle = "zebraCopyCountTitle";
        public static final String zebraCopyTaxesTitle = "zebraCopyTaxesTitle";
        public static final String zebraCopyDeviceInfoFormat = "zebraCopyDeviceInfoFormat";
        public static final String zebraCopyInvoiceInfoFormat = "zebraCopyInvoiceInfoFormat";

        /**
         * In this group each value equals its field name exactly, so renaming a field leaves its
         * key unchanged, but editing a string changes the key.
         */
        public static final String ofdFz54Title = "ofdFz54Title";
        public static final String ofdWebFz54Title = "ofdWebFz54Title";
        public static final String znFz54Title = "znFz54Title";
        public static final String fnFz54Title = "fnFz54Title";
        public static final String rnFz54Title = "rnFz54Title";
        public static final String fpdFz54Title = "fpdFz54Title";
        public static final String fdFz54Title = "fdFz54Title";
        public static final String fnsWebFz54Title = "fnsWebFz54Title";
        public static final String chequeFz54Title = "chequeFz54Title";
        public static final String shiftFz54Title = "shiftFz54Title";
        public static final String userFz54Title = "userFz54Title";
        public static final String addressFz54Title = "addressFz54Title";
        public static final String taxItemFz54Title = "taxItemFz54Title";
        public static final String vat0Fz54Title = "vat0Fz54Title";
        public static final String taxModeFz54Title = "taxModeFz54Title";
        public static final String invoiceTitleFz54 = "invoiceTitleFz54";
    }

    /**
     * Several values repeat strings from UserParamsKeys: "CashierName", "clientName",
     * "Electronic", "Prepaid" and "cashierTitle". The two sets are separate constants, so editing
     * one does not change the other.
     */
    public static class YReportHeadersKeys {
        public static final String title = "title";
        public static final String vatinTitle = "vatinTitle";
        public static final String deviceNumTitle = "deviceNumTitle";
        public static final String cashierTitle = "cashierTitle";
        public static final String cashierName = "CashierName";
        public static final String clientName = "clientName";
        public static final String sales = "sales";
        public static final String payElectronic = "Electronic";
        public static final String payPrepaid = "Prepaid";
        public static final String returns = "returns";
        public static final String advice = "advice";
        public static final String total = "total";
    }

    //<editor-fold desc="OFD PREFERENCES">
    public static class OFDPreferences implements Serializable {

        /** {@link OFDPort#PHONE} */
        private OFDPort port = OFDPort.PHONE;
        /** Hard-code */
        private String wifiSSID = "";
        /** Hard-code */
        private String wifiPass = "";
        /** Hard-code */
        private int wifiChannel = 5;
        /** {@link WifiEncrypting#WPA_WPA2} */
        private WifiEncrypting wifiEncrypting = WifiEncrypting.WPA_WPA2;
        /** Hard-code */
        private int timeout = 10000;

        /**
         * Each new OFDPreferences starts from the field defaults above. As a field of
         * PrinterSettings, it is serialized with it.
         */
        public OFDPort getPort() {
            return port;
        }

        /**
         * No setter in this class validates its input. A null port or encryption, any channel
         * number and any timeout, including zero or negative, are stored as given.
         */
        public OFDPreferences setPort(OFDPort port) {
            this.port = port;
            return this;
        }

        public String getWifiSSID() {
            return wifiSSID;
        }

        public OFDPreferences setWifiSSID(String wifiSSID) {
            this.wifiSSID = wifiSSID;
            return this;
        }

        public String getWifiPass() {
            return wifiPass;
        }

        public OFDPreferences setWifiPass(String wifiPass) {
            this.wifiPass = wifiPass;
            return this;
        }

        public int getWifiChannel() {
            return wifiChannel;
        }

        public OFDPreferences setWifiChannel(int wifiChannel) {
            this.wifiChannel = wifiChannel;
            return this;
        }

        public WifiEncrypting getWifiEncrypting() {
            return wifiEncrypting;
        }

        public OFDPreferences setWifiEncrypting(WifiEncrypting wifiEncrypting) {
            this.wifiEncrypting = wifiEncrypting;
            return this;
        }

        public int getTimeout() {
            return timeout;
        }

        public OFDPreferences setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        @Override
        public String toString() {
            // Each field line begins with three spaces, which PrinterSettings.toString widens to
            // six when it nests this text.
            return new StringBuilder(super.toString()).append("\n")
                    .append("   PORT: ").append(port).append("\n")
                    .append("   POINT: ").append(wifiSSID).append("\n")
                    .append("   PASSWORD: ").append(wifiPass).append("\n")
                    .append("   CHANNEL: ").append(wifiChannel).append("\n")
                    .append("   ENCRYPTING: ").append(wifiEncrypting).append("\n")
                    .append("   TIMEOUT: ").append(timeout).toString();
        }

        /**
         * Java serializes enum constants by name. Renaming PHONE or WiFi breaks reading settings
         * serialized earlier, while adding a constant does not.
         */
        public enum OFDPort {
            PHONE, WiFi
        }


        /**
         * The same name-based serialization rule applies: a renamed constant cannot be read back
         * from settings serialized earlier.
         */
        public enum WifiEncrypting {
            OPEN, WEP, WPA, WPA2, WPA_WPA2
        }

    }
    //</editor-fold>
}
