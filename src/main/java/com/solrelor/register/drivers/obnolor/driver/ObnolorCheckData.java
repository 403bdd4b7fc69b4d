/*
 * Takes a snapshot of the fiscal printer's state and the receipt's company, cashier and OFD
 * details for a document. getCurrentCheckData queries the driver for fiscal storage status, long
 * printer status, model parameters, four table fields and OFD settings. It then passes each value
 * through Builder, whose build copies them into the private constructor. getNextCheckData takes
 * that same snapshot and advances its counters to describe the document about to be printed. The
 * getters only read fields, and toString hands the whole object to ObjectAnalyzer.
 */
package com.solrelor.register.drivers.obnolor.driver;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.atol.Utils;
import com.solrelor.register.drivers.enums.OfdData;
import com.solrelor.register.drivers.mspos.enums.DocData;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;
import com.obnolor.fiscalprinter.command.FSStatusInfo;
import com.obnolor.fiscalprinter.command.LongPrinterStatus;

import java.util.Date;

/**
 * Snapshot of the printer's fiscal state and the company and OFD details, read from a ObnolorDriver
 * and assembled through Builder.
 */
@SuppressWarnings("NullableProblems")
public class ObnolorCheckData {
    public static final int CHECK_STATE_CLOSE = 0;

    /**
     * Found by DocData.getByCode from the document type code in the fiscal storage status.
     */
    private DocData checkState;
    private int checkNumber;
    private int docNumber;
    private String date;
    /**
     * Epoch milliseconds of the same Date that produced date, so the two fields always agree.
     */
    private long date_long;
    private String deviceName;
    private String deviceModel;
    private String deviceSerialNumber;
    private int session;
    /**
     * Fiscal sign of the last document as reported by the driver; set to 0 in next-check data.
     */
    private long fiscalAttribute;
    private int fiscalDocument;
    private String fiscal_storage_number;
    private String kkt_registration_number;
    private String companyAddress;
    private String companyName;
    private String paymentPlace;
    /**
     * Parsed from the company TIN table field; 0 when that field is null or empty.
     */
    private long companyTin;
    private String cashierTin;
    private String ofdTin;
    private String ofdName;
    private String ofdUrl;
    

    /**
     * Copies every Builder field as it stands, so unset builder fields arrive as 0 or null; only
     * Builder.build calls this.
     */
    private ObnolorCheckData(Builder builder) {
        checkState = builder.checkState;
        checkNumber = builder.checkNumber;
        docNumber = builder.docNumber;
        date = builder.date;
        date_long = builder.date_long;
        deviceName = builder.deviceName;
        deviceModel = builder.deviceModel;
        deviceSerialNumber = builder.deviceSerialNumber;
        session = builder.session;
        fiscalAttribute = builder.fiscalAttribute;
        fiscalDocument = builder.fiscalDocument;
        fiscal_storage_number = builder.fiscal_storage_number;
        kkt_registration_number = builder.kkt_registration_number;
        companyAddress = builder.companyAddress;
        companyName = builder.companyName;
        paymentPlace = builder.paymentPlace;
        companyTin = builder.companyTin;
        cashierTin = builder.cashierTin;
        ofdTin = builder.ofdTin;
        ofdName = builder.ofdName;
        ofdUrl = builder.ofdUrl;
    }

    // Data of the document that will be produced next: counters advanced, no fiscal sign yet
    public static ObnolorCheckData getNextCheckData(ObnolorDriver obnolorDriver) throws Exception {
        // A missing driver gives null instead of an exception, and callers must check for it.
        if (obnolorDriver == null) {
            return null;
        }
        ObnolorCheckData obnolorCheckData = getCurrentCheckData(obnolorDriver);
        // Three counters go up by one and the sign is cleared. For example, a current snapshot
        // with check 15, document 120 and fiscal document 300 comes back as 16, 121 and 301 with
        // fiscalAttribute 0. The other fields still hold the current values.
        obnolorCheckData.checkNumber++;
        obnolorCheckData.docNumber++;
        obnolorCheckData.fiscalDocument++;
        obnolorCheckData.fiscalAttribute = 0;

        return obnolorCheckData;
    }

    /**
     * Each call queries the driver again and builds a new object. Any driver exception, and a
     * NumberFormatException from a non-numeric company TIN, propagates to the caller.
     */
    public static ObnolorCheckData getCurrentCheckData(ObnolorDriver obnolorDriver) throws Exception {
        if (obnolorDriver == null) {
            return null;
        }
        // The fiscal storage status is read first because both checkState and fiscalDocument are
        // derived from it.
        FSStatusInfo fsStatusInfo = obnolorDriver.fsReadStatus();
        LongPrinterStatus longPrinterStatus = obnolorDriver.readLongPrinterStatus();
        DocData checkState = DocData.getByCode(fsStatusInfo.getDocType().getValue());

        String deviceName = obnolorDriver._getDeviceName();
        // String.valueOf turns whatever _getDeviceModel returns into text for the deviceModel
        // field.
        String deviceModel = String.valueOf(obnolorDriver._getDeviceModel());
        int session = longPrinterStatus.getCurrentShiftNumber();
        String deviceSerialNumber = obnolorDriver._getDeviceSerialNumber();
        int checkNumber = (int) obnolorDriver.getReceiptNumber();

        int docNumber = longPrinterStatus.getDocumentNumber();

        // The table number comes from the model parameters. Row 1 of that table then supplies the
        // address (field 9), name (field 7), payment place (field 14) and TIN (field 2).
        int fsTableNumber = obnolorDriver.readPrinterModelParameters(obnolorDriver).getFsTableNumber();
        String companyAddress = obnolorDriver.readTable(fsTableNumber, 1, 9);
        String companyName = obnolorDriver.readTable(fsTableNumber, 1, 7);
        String paymentPlace = obnolorDriver.readTable(fsTableNumber, 1, 14);
        String companyTin = obnolorDriver.readTable(fsTableNumber, 1, 2);

        // Trimming is needed because Long.parseLong in the builder call rejects padding. For
        // example, "  12345 " becomes "12345" and then 12345.
        if (companyTin != null) {
            companyTin = companyTin.trim();
        }
        // The date comes from the host clock at snapshot time, not from the printer.
        Date now = new Date();
        String date = ServerTimeUtil.convertDateTime(now);
        long date_long = now.getTime();

        int fiscalDocument = (int) fsStatusInfo.getDocNumber();
        long fiscalAttribute = obnolorDriver._geLastDocumentFiscalSign();
        String fiscal_storage_number = obnolorDriver._getFiscalStorageNumber();
        String kkt_registration_number = obnolorDriver._getKktRegistrationNumber();

        // The cashier TIN is the personal id of the staff member whose id AccountStorage currently
        // holds.
        String cashierTin = Staffs.getStaff(AccountStorage.getInstance().getStaffId()).getPersonal_id();

        OfdSettings ofdSettings = obnolorDriver.readOfdSettings();
        String ofdTin = ofdSettings.getInn();

        // If the OFD host matches a known OfdData entry, that entry's name and checking address
        // are used. Otherwise the name and host from the printer's own settings are used as they
        // are.
        OfdData dataOfd = OfdData.getByAddress(ofdSettings.getHost());
        String ofdName;
        String ofdUrl;
        if (dataOfd != null) {
            ofdName = dataOfd.getName();
            ofdUrl = dataOfd.getCheckingAddress();
        } else {
            ofdName = ofdSettings.getName();
            ofdUrl = ofdSettings.getHost();
        }

        // The company TIN is 0 when the trimmed text is null or empty, and is parsed as a long
        // otherwise.
        return new ObnolorCheckData.Builder()
                .checkState(checkState)
                .docNumber(docNumber)
                .date(date)
                .date_long(date_long)
                .checkNumber(checkNumber)
                .deviceName(deviceName)
                .deviceModel(deviceModel)
                .deviceSerialNumber(deviceSerialNumber)
                .session(session)
                .fiscalAttribute(fiscalAttribute)
                .fiscalDocument(fiscalDocument)
                .fiscal_storage_number(fiscal_storage_number)
                .kkt_registration_number(kkt_registration_number)
                .paymentPlace(paymentPlace)
                .companyRegistrationTin(Utils.isNotNullAndNotEmpty(companyTin) ? Long.parseLong(companyTin) : 0)
                .companyAddress(companyAddress)
                .companyName(companyName)
                .cashierTin(cashierTin)
                .ofdTin(ofdTin)
                .ofdName(ofdName)
                .ofdUrl(ofdUrl)
                .build();
    }


    public DocData getCheckState() {
        return checkState;
    }

    public int getCheckNumber() {
        return checkNumber;
    }

    public int getDocNumber() {
        return docNumber;
    }


    public String getDate() {
        return date;
    }

    public long getDate_long() {
        return date_long;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public int getSession() {
        return session;
    }

    public long getFiscalAttribute() {
        return fiscalAttribute;
    }

    /**
     * Widens the stored int to long.
     */
    public long getFiscalDocument() {
        return fiscalDocument;
    }


    /**
     * Unlike most other string getters, this one and getKktRegistrationNumber pass the value
     * through Util.notEmptyString.
     */
    public String getFiscalStorageNumber() {
        return Util.notEmptyString(fiscal_storage_number);
    }

    public String getKktRegistrationNumber() {
        return Util.notEmptyString(kkt_registration_number);
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPaymentPlace() {
        return paymentPlace;
    }

    public long getCompanyTin() {
        return companyTin;
    }

    public String getCashierTin() {
        return cashierTin;
    }

    public String getOfdTin() {
        return ofdTin;
    }

    public String getOfdName() {
        return ofdName;
    }

    public String getOfdUrl() {
        return ofdUrl;
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * Fluent builder that holds the same fields as the outer class. Setters declared without
     * public are package-private, so checkState, docNumber, serial number, fiscal fields and
     * company TIN can only be set from this package.
     */
    public static final class Builder {

        private DocData checkState;
        private int checkNumber;
        private int docNumber;
        private String date;
        private long date_long;
        private String deviceName;
        private String deviceModel;
        private String deviceSerialNumber;
        private int session;
        private long fiscalAttribute;
        private int fiscalDocument;
        private String fiscal_storage_number;
        private String kkt_registration_number;
        private String companyName;
        private String companyAddress;
        private String paymentPlace;
        private long companyTin;
        private String cashierTin;
        private String ofdTin;
        private String ofdName;
        private String ofdUrl;

        public Builder() {}

        public Builder checkNumber(int val) {
            checkNumber = val;
            return this;
        }

        Builder docNumber(int val) {
            docNumber = val;
            return this;
        }

        public Builder date(String val) {
            date = val;
            return this;
        }

        public Builder date_long(long val) {
            date_long = val;
            return this;
        }

        public Builder deviceName(String val) {
            deviceName = val;
            return this;
        }

        public Builder deviceModel(String val) {
            deviceModel = val;
            return this;
        }

        Builder deviceSerialNumber(String val) {
            deviceSerialNumber = val;
            return this;
        }

        public Builder session(int val) {
            session = val;
            return this;
        }

        Builder fiscalAttribute(long val) {
            fiscalAttribute = val;
            return this;
        }

        Builder fiscalDocument(int val) {
            fiscalDocument = val;
            return this;
        }

        public Builder fiscal_storage_number(String val) {
            fiscal_storage_number = val;
            return this;
        }

        public Builder kkt_registration_number(String val) {
            kkt_registration_number = val;
            return this;
        }

        public Builder companyName(String val) {
            companyName = val;
            return this;
        }

        public Builder companyAddress(String val) {
            companyAddress = val;
            return this;
        }

        public Builder paymentPlace(String val) {
            paymentPlace = val;
            return this;
        }

        /**
         * Named differently from the field: it fills companyTin.
         */
        Builder companyRegistrationTin(long val) {
            companyTin = val;
            return this;
        }

        public Builder cashierTin(String val) {
            cashierTin = val;
            return this;
        }

        public Builder ofdTin(String val) {
            ofdTin = val;
            return this;
        }

        public Builder ofdName(String val) {
            ofdName = val;
            return this;
        }

        public Builder ofdUrl(String val) {
            ofdUrl = val;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several snapshots.
         */
        public ObnolorCheckData build() {
            return new ObnolorCheckData(this);
        }

        Builder checkState(DocData checkState) {
            this.checkState = checkState;
            return this;
        }
    }
}
