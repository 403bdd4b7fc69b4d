/*
 * Reads the cash register's last fiscal document through the cashbox SDK service and packs its
 * counters, device identity, organisation details and fiscal data operator details into a value
 * object made by the nested Builder. getCurrentCheckData collects the data from getRegisterData,
 * getDeviceInfo and readSettings, and takes the cashier from the staff member currently held in
 * AccountStorage. getNextCheckData starts from that snapshot and moves the counters forward to
 * describe the document that has not been printed yet. Both methods return null when the service
 * is null or the last-document fiscal data is missing, and getCurrentCheckData also returns null
 * when an exception is raised while reading.
 */
package com.solrelor.register.drivers.mercury;

import com.google.gson.Gson;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.drivers.enums.OfdData;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.util.Date;

import ru.telrotor.cashbox.sdk.CashboxCoreService;
import ru.telrotor.cashbox.sdk.domain.DeviceInfo;
import ru.telrotor.cashbox.sdk.domain.FiscalData;
import ru.telrotor.cashbox.sdk.domain.RegisterData;
import ru.telrotor.cashbox.sdk.domain.settings.OfdSettings;

public class MercuryCheckData {

    /**
     * Receipt counter of the last document, taken from the fiscal data's receipt value.
     */
    private long checkNumber;

    /**
     * Device-wide number of the last document, which can differ from the receipt counter.
     */
    private long docNumber;

    /**
     * The document time formatted by ServerTimeUtil; date_long holds the same instant in epoch
     * milliseconds.
     */
    private String date;

    private long date_long;

    private String deviceName;

    private String deviceModel;

    private String deviceSerialNumber;

    private int session;

    /**
     * Fiscal attribute (FPD) of the document; getNextCheckData sets it to 0 because the next
     * document has none yet.
     */
    private long fiscalAttribute;

    private long fiscalDocument;

    private String fiscalStorageNumber;

    private String kktRegistrationNumber;

    private String paymentPlace;

    /**
     * Organisation INN parsed to a number, with 0 passed as the fallback when it cannot be parsed.
     */
    private final long registrationTin;

    private final String orgAddress;

    private String companyName;

    private String cashierTin;

    private String ofdTin;

    private String ofdName;

    private String ofdUrl;

    /**
     * Copies every builder field one to one, and only build() calls it, so a builder field that
     * was never set arrives here as 0 or null.
     */
    private MercuryCheckData(Builder builder) {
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
        registrationTin = builder.registrationTin;
        orgAddress = builder.orgAddress;
        companyName = builder.companyName;
        cashierTin = builder.cashierTin;
        ofdTin = builder.ofdTin;
        ofdName = builder.ofdName;
        ofdUrl = builder.ofdUrl;
    }

    /**
     * Adds one to the receipt, document and FD counters and clears the fiscal attribute. For
     * example, a last document with receipt 41, document 120 and FD 120 gives 42, 121 and 121 with
     * attribute 0. The device is queried again on every call, so two calls with no printing in
     * between give equal results.
     */
    public static MercuryCheckData getNextCheckData(CashboxCoreService mCashboxCoreService) throws Exception {
        if (mCashboxCoreService == null) {
            return null;
        }
        MercuryCheckData mercuryCheckData = getCurrentCheckData(mCashboxCoreService);
        if (mercuryCheckData == null) {
            return null;
        }
        // The next document follows the last one; its fiscal attribute is not known yet
        mercuryCheckData.checkNumber++;
        mercuryCheckData.docNumber++;
        mercuryCheckData.fiscalDocument++;
        mercuryCheckData.fiscalAttribute = 0;

        return mercuryCheckData;
    }

    /**
     * Reads register data, device info and OFD settings on every call, with nothing cached. A null
     * from this method can mean no service, no last-document fiscal data, or an exception raised
     * anywhere inside the try.
     */
    public static MercuryCheckData getCurrentCheckData(CashboxCoreService mCashboxCoreService) throws Exception {
        if (mCashboxCoreService == null) {
            return null;
        }

        try {
            RegisterData registerData = mCashboxCoreService.getRegisterData();

            DeviceInfo deviceInfo = mCashboxCoreService.getDeviceInfo();
            FiscalData fiscalData = deviceInfo.getLastDocumentFiscalData();
            if (fiscalData == null) {
                AppLogger.error("fiscalData == null");
                return null;
            }

            String deviceName = deviceInfo.getModelName();
            // The model field holds the registered version number turned into a string, not a
            // model name.
            String deviceModel = String.valueOf(deviceInfo.getVersionRegistered());

            int session = deviceInfo.getSessionNumber();
            String deviceSerialNumber = deviceInfo.getDeviceSerial();
            // The receipt is read through intValue and then widened, so it keeps only the int
            // range.
            long checkNumber = fiscalData.getReceipt().intValue();

            long docNumber = deviceInfo.getLastDocumentNumber();

            AppLogger.log("deviceInfo = " + new Gson().toJson(deviceInfo));
            AppLogger.log("fiscalData.getDatetime = " + fiscalData.getDatetime());

            // The pattern has a two-digit year and no seconds, so a parsed time always has seconds
            // at zero.
            Date documentDateTime = TimeUtil.convertFromStringByFormat(fiscalData.getDatetime(), "dd.MM.yy' 'HH:mm");
            AppLogger.log("documentDateTime = " + documentDateTime);
            // When parsing gives null, the current time takes its place, so date and date_long are
            // always filled but can then differ from the real document time.
            if (documentDateTime == null) {
                documentDateTime = new Date();
            }

            long fiscalDocument = fiscalData.getFd();
            long fiscalAttribute = fiscalData.getFpd();

            String fiscalStorageNumber = deviceInfo.getFiscalSerial();
            String kktRegistrationNumber = registerData.getRnm();

            String paymentPlace = registerData.getOrgPlace();
            long registrationTin = Util.getLongFromString(registerData.getOrgInn(), 0L);

            String orgAddress = registerData.getOrgAddress();
            String companyName = registerData.getOrgName();

            // The cashier INN comes from the staff member stored in AccountStorage; an exception
            // during this lookup makes the whole method return null.
            String cashierTin = Staffs.getStaff(AccountStorage.getInstance().getStaffId()).getPersonal_id();

            String ofdTin = registerData.getOfdInn();
            String ofdName = registerData.getOfdName();
            String ofdUrl;

            OfdSettings ofdSettings = mCashboxCoreService.readSettings().getOfdSettings();
            // A host address found among the known OfdData entries replaces the register's OFD
            // name and supplies that operator's checking address as the URL. Any other host keeps
            // the register's name and uses the raw host address as the URL.
            OfdData ofdData = OfdData.getByAddress(ofdSettings.getHostAddress());
            if (ofdData != null) {
                ofdName = ofdData.getName();
                ofdUrl = ofdData.getCheckingAddress();
            } else {
                ofdUrl = ofdSettings.getHostAddress();
            }

            return new Builder()
                    .docNumber(docNumber)
                    .date(ServerTimeUtil.convertDateTime(documentDateTime))
                    .date_long(documentDateTime.getTime())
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
                    .orgAddress(orgAddress)
                    .companyName(companyName)
                    .cashierTin(cashierTin)
                    .ofdTin(ofdTin)
                    .ofdName(ofdName)
                    .ofdUrl(ofdUrl)
                    .build();

        } catch (Exception ex) {
            // The exception is logged and not rethrown, so callers see the same null as for
            // missing fiscal data.
            AppLogger.error("ex = " + ex);
            return null;
        }
    }

    public long getCheckNumber() {
        return checkNumber;
    }

    public long getDocNumber() {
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

    public long getFiscalDocument() {
        return fiscalDocument;
    }

    public String getFiscalStorageNumber() {
        // This value goes through Util.notEmptyString, as does the registration number below; the
        // other string getters return the field as stored.
        return Util.notEmptyString(fiscalStorageNumber);
    }

    public String getKktRegistrationNumber() {
        return Util.notEmptyString(kktRegistrationNumber);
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

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * Each setter stores its value and returns the same builder for chaining. build() checks
     * nothing, so a field that was never set stays at its Java default.
     */
    public static final class Builder {

        private long checkNumber;

        private long docNumber;

        private String date;

        private long date_long;

        private String deviceName;

        private String deviceModel;

        private String deviceSerialNumber;

        private int session;

        private long fiscalAttribute;

        private long fiscalDocument;

        private String fiscalStorageNumber;

        private String kktRegistrationNumber;

        private String paymentPlace;

        private long registrationTin;

        private String orgAddress;

        private String companyName;

        private String cashierTin;

        private String ofdTin;

        private String ofdName;

        private String ofdUrl;

        public Builder checkNumber(long val) {
            checkNumber = val;
            return this;
        }

        public Builder docNumber(long val) {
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

        public Builder deviceSerialNumber(String val) {
            deviceSerialNumber = val;
            return this;
        }

        public Builder session(int val) {
            session = val;
            return this;
        }

        public Builder fiscalAttribute(long val) {
            fiscalAttribute = val;
            return this;
        }

        public Builder fiscalDocument(long val) {
            fiscalDocument = val;
            return this;
        }

        public Builder fiscalStorageNumber(String val) {
            fiscalStorageNumber = val;
            return this;
        }

        public Builder kktRegistrationNumber(String val) {
            kktRegistrationNumber = val;
            return this;
        }

        public Builder paymentPlace(String val) {
            paymentPlace = val;
            return this;
        }

        public Builder registrationTin(long val) {
            registrationTin = val;
            return this;
        }

        public Builder orgAddress(String val) {
            orgAddress = val;
            return this;
        }

        public Builder companyName(String val) {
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

        public MercuryCheckData build() {
            return new MercuryCheckData(this);
        }
    }
}
