/*
 * Snapshot of the fiscal device's state used to describe a receipt: counters, device and fiscal
 * storage identifiers, organisation and OFD details, and the cashier's personal id.
 * getCurrentCheckData reads each value from IFiscalCore through one shared ExceptionCallback and
 * calls Complete at several points, so a recorded device error is thrown as MsposException; it
 * then assembles the object through the Builder. getNextCheckData advances the counters of that
 * snapshot to describe the next document. After construction, only getNextCheckData changes any
 * field: the three counters and fiscalAttribute.
 */
package com.solrelor.register.drivers.mspos;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.drivers.enums.OfdData;
import com.solrelor.register.drivers.mspos.enums.DocData;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import java.util.Date;

public class MsposCheckData {
    public static final int CHECK_STATE_CLOSE = 0;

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

    private String fiscalStorageNumber;

    private String kktRegistrationNumber;

    /**
     * Document status decoded by DocData.getByCode from the code returned by FNGetDocDataStatus.
     */
    private DocData checkState;

    private String paymentPlace;

    /**
     * Parsed from the device's tax id text; 0 when that text is empty.
     */
    private final long registrationTin;

    private final String orgAddress;

    private String companyName;

    private String cashierTin;

    private String ofdTin;

    private String ofdName;

    private String ofdUrl;

    /**
     * Copies each builder value as is, except registrationTin, which is converted to a number.
     */
    private MsposCheckData(Builder builder) {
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
        fiscalStorageNumber = builder.fiscalStorageNumber;
        kktRegistrationNumber = builder.kktRegistrationNumber;
        paymentPlace = builder.paymentPlace;
        // An empty tax id becomes 0. Otherwise the text is trimmed and parsed, so " 1234 " becomes
        // 1234, and non-numeric text throws NumberFormatException.
        registrationTin = builder.registrationTin.isEmpty() ? 0 : Long.parseLong(builder.registrationTin.trim());
        orgAddress = builder.orgAddress;
        companyName = builder.companyName;
        cashierTin = builder.cashierTin;
        ofdTin = builder.ofdTin;
        ofdName = builder.ofdName;
        ofdUrl = builder.ofdUrl;
    }

    /**
     * Returns null for a null core. Otherwise it reads fresh values from the device, adds one to
     * checkNumber, docNumber and fiscalDocument, and sets fiscalAttribute to 0. For example, a
     * last receipt of 12 and a last fiscal document of 340 give 13 and 341.
     */
    public static MsposCheckData getNextCheckData(IFiscalCore coreService) throws Exception {
        if (coreService == null) return null;

        MsposCheckData checkData = getCurrentCheckData(coreService);
        checkData.checkNumber ++;
        checkData.docNumber ++;
        checkData.fiscalDocument++;
        checkData.fiscalAttribute = 0;
        return checkData;
    }

    /**
     * Returns null for a null core. Each device call records failures in the shared callback, and
     * Complete throws the last recorded one as MsposException. An error is therefore raised at the
     * next Complete, not at the call that reported it.
     */
    public static MsposCheckData getCurrentCheckData(IFiscalCore coreService) throws Exception {
        if (coreService == null) return null;
        ExceptionCallback ex = new ExceptionCallback();

        DocData checkState = DocData.getByCode(coreService.FNGetDocDataStatus(ex));

        String deviceName = coreService.GetKKTRegisteredName();
        String deviceModel = coreService.GetFiscalModuleVersion(ex);
        int session = coreService.GetDayNumber(ex);
        String deviceSerialNumber = coreService.GetSerial(ex);
        int checkNumber = coreService.GetDayLastReceiptNumber(ex);
        int docNumber = coreService.FNGetLastFDNumber(ex);
        String paymentPlace = coreService.GetPhysicalAddress(ex);
        // Throws if any call since the callback was created recorded an error. Complete resets the
        // code, so later calls can keep using the same callback.
        ex.Complete();
        String registrationTin = coreService.GetTaxId(ex); //TIN
        ex.Complete();
        String orgAddress = coreService.GetOrgAddress(ex);
        ex.Complete();
        String companyName = coreService.GetOrgName(ex);
        ex.Complete();

        // Both date forms come from one local Date, so the string and the epoch milliseconds
        // always describe the same instant.
        Date now = new Date();
        String date = ServerTimeUtil.convertDateTime(now);
        long date_long = now.getTime();

        // FNGetLastFDNumber is read a second time, so fiscalDocument and docNumber start from the
        // same device value.
        int fiscalDocument = coreService.FNGetLastFDNumber(ex);
        long fiscalAttribute = coreService.FNGetLastFiscalSign(ex);
        String fiscalStorageNumber = coreService.FNGetNumber(ex);
        String kktRegistrationNumber = coreService.GetRegNum(ex);

        // The cashier tin is the personal id of the staff member whose id AccountStorage holds,
        // not a value read from the device.
        long accountId = AccountStorage.getInstance().getStaffId();
        Staff cashier = Staffs.getStaff(accountId);
        String personal_id = cashier.getPersonal_id();

        String ofdTin = coreService.GetOfdTaxId(ex);

        String ofdName;
        String ofdUrl;
        // If the OFD host matches a known OfdData entry, that entry's name and checking address
        // are used. Otherwise the device's own OFD name and host are used, and GetOfdHost is
        // called a second time.
        OfdData ofdData = OfdData.getByAddress(coreService.GetOfdHost(ex));
        if (ofdData != null) {
            ofdName = ofdData.getName();
            ofdUrl = ofdData.getCheckingAddress();
        } else {
            ofdName = coreService.GetOfdName(ex);
            ofdUrl = coreService.GetOfdHost(ex);
        }
        // One Complete covers every device call since the company-name check. If several of them
        // recorded errors, only the last one is thrown.
        ex.Complete();

        // orgAddress is set through the companyAddress setter.
        return new MsposCheckData.Builder()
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
                .fiscalStorageNumber(fiscalStorageNumber)
                .kktRegistrationNumber(kktRegistrationNumber)
                .paymentPlace(paymentPlace)
                .registrationTin(registrationTin)
                .companyAddress(orgAddress)
                .companyName(companyName)
                .cashierTin(personal_id)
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
     * Widens the int counter to long.
     */
    public long getFiscalDocument() {
        return fiscalDocument;
    }

    /**
     * Returned through Util.notEmptyString, not as stored.
     */
    public String getFiscalStorageNumber() {
        return Util.notEmptyString(fiscalStorageNumber);
    }

    /**
     * Returned through Util.notEmptyString, not as stored.
     */
    public String getKktRegistrationNumber() {
        return Util.notEmptyString(kktRegistrationNumber);
    }

    @Override
    public String toString() {
        // Formatting of this object is delegated to ObjectAnalyzer.
        return new ObjectAnalyzer().toString(this);
    }

    public String getPaymentPlace() {
        return paymentPlace;
    }

    public long getRegistrationTin() {
        return registrationTin;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public String getCompanyName() {
        return companyName;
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

    /**
     * Mutable holder for the values read from the device. build passes it to the private
     * constructor, which copies the values and parses registrationTin. Several setters are
     * package-private, so only code in this package can call them.
     */
    public static final class Builder {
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

        private String fiscalStorageNumber;

        private String kktRegistrationNumber;

        private DocData checkState;

        private String paymentPlace;

        /**
         * Held as text here; the constructor converts it to a long.
         */
        private String registrationTin;

        private String orgAddress;

        /**
         * Unlike the other builder fields, companyName is public and can be assigned directly.
         */
        public String companyName;

        private String cashierTin;

        private String ofdTin;

        private String ofdName;

        private String ofdUrl;

        public Builder() {
        }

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

        Builder fiscalStorageNumber(String val) {
            fiscalStorageNumber = val;
            return this;
        }

        Builder kktRegistrationNumber(String val) {
            kktRegistrationNumber = val;
            return this;
        }

        Builder checkState(DocData val) {
            checkState = val;
            return this;
        }

        Builder paymentPlace(String val) {
            paymentPlace = val;
            return this;
        }

        Builder registrationTin(String val) {
            registrationTin = val;
            return this;
        }

        /**
         * Stores into orgAddress; the setter name differs from the field name.
         */
        Builder companyAddress(String val) {
            orgAddress = val;
            return this;
        }

        Builder companyName(String val) {
            companyName = val;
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

        public MsposCheckData build() {
            return new MsposCheckData(this);
        }
    }

}
