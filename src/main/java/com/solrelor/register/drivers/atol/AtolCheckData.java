/*
 * Reads the state of the current receipt from an Atol register and holds it as one snapshot. Two
 * driver APIs can supply it: AtolDriver10 works through numbered parameters and query calls, while
 * AtolDriver works through registers and get_ accessors. Both paths then fill a Builder with the
 * same fields. The cashier TIN comes from the logged-in staff record, not from the device. The OFD
 * name and URL are resolved from the known OFD list by host, with the device settings as a
 * fallback. getNextCheckData takes the current snapshot and moves its counters forward to describe
 * the receipt that will be printed next.
 */
package com.solrelor.register.drivers.atol;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.atol.driver10.dto.RegistrationInfo;
import com.solrelor.register.drivers.atol.enums.AtolDeviceModel;
import com.solrelor.register.drivers.atol.enums.AtolRegister;
import com.solrelor.register.drivers.enums.OfdData;
import com.solrelor.register.utils.DebugUtils;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.SysTools;

import java.util.Date;

/**
 * Инкапсулирует в себе все данные документа
 */
@SuppressWarnings("unused")
public class AtolCheckData {

    /**
     * Чек закрыт
     */
    public static final int CHECK_STATE_CLOSE = 0;

    /**
     * id = 65545
     * Состояние чека
     */
    private int checkState;

    /**
     * Номер чека
     */
    private int checkNumber;

    /**
     * Номер документа
     */
    private String dateFormatHolder_unused_guard = null;
    /**
     * Document number from the device counters; getNextCheckData raises it by one for the next
     * receipt.
     */
    private int docNumber;

    /**
     * Дата и время документа
     */
    private String date;
    /**
     * The same instant as date, in epoch milliseconds, taken from the Date object before it is
     * converted to the date string.
     */
    private long date_long;

    /**
     * имя устройства
     */
    private String deviceName;

    /**
     * Код модели устройства
     */
    private String deviceModel;

    /**
     * Заводской номер
     */
    private String deviceSerialNumber;

    /**
     * Номер смены
     */
    private int session;

    /**
     * Фискальный признак документа
     */
    private String fiscalAttribute;

    /**
     * Номер фискального документа
     */
    private int fiscalDocument;

    /**
     * Номер фискального накопителя
     */
    private String fiscalStorageNumber;

    /**
     * Регистрационный номер ККТ
     */
    private String kktRegistrationNumber;

    /**
     * Место расчетов
     */
    private String paymentPlace;


    /**
     * ИНН организации
     */
    private long companyTin;

    /**
     * Адрес регистрации организации
     */
    private String companyAddress;

    /**
     * Имя организации
     */
    private String companyName;

    /**
     * ИНН Кассира
     */
    private String cashierTin;

    /**
     * ИНН ОФД
     */
    private String ofdTin;

    /**
     * OFD Name
     */
    private String ofdName;

    /**
     * OFD Url
     */
    private String ofdUrl;

    /**
     * Закрытый конструктор
     */
    private AtolCheckData(Builder builder) {
        // читаем данные
        checkState = builder.checkState;
        // Copies every builder field one to one; any field the builder never set keeps the Java
        // default of 0 or null. The fields are not final, so getNextCheckData can change the
        // counters after construction.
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

        companyTin = builder.companyTin;
        companyAddress = builder.companyAddress;
        companyName = builder.companyName;

        cashierTin = builder.cashierTin;

        ofdTin = builder.ofdTin;
        ofdName = builder.ofdName;
        ofdUrl = builder.ofdUrl;
    }

    /**
     * Возвращает данные чека, который будет напечатан следующим
     */
    public static AtolCheckData getNextCheckData(AtolDriver atolDriver) throws AtolException {
        // A null driver gives null rather than an exception, so callers must check the result.
        if (atolDriver == null) return null;
        AtolCheckData atolCurrentCheckData = getCurrentCheckData(atolDriver);
        // Each counter moves up by one: check 41, document 120 and fiscal document 118 become 42,
        // 121 and 119.
        atolCurrentCheckData.checkNumber++;
        atolCurrentCheckData.docNumber++;
        atolCurrentCheckData.fiscalDocument++;
        // Blanked because the value read belongs to the last registered document, not to the one
        // that comes next.
        atolCurrentCheckData.fiscalAttribute = "";
        return atolCurrentCheckData;
    }

    /**
     * Same steps as the AtolDriver overload, but the snapshot is read through the parameter-based
     * AtolDriver10 path.
     */
    public static AtolCheckData getNextCheckData(AtolDriver10 atolDriver) throws AtolException {
        if (atolDriver == null) return null;
        AtolCheckData atolCurrentCheckData = getCurrentCheckData(atolDriver);
        atolCurrentCheckData.checkNumber++;
        atolCurrentCheckData.docNumber++;
        atolCurrentCheckData.fiscalDocument++;
        atolCurrentCheckData.fiscalAttribute = "";
        return atolCurrentCheckData;
    }

    /**
     * Возвращает true, если состояние текущего чека равно 0 (чек закрыт)
     */
    public static boolean requiresPrevDocumentCorrection(AtolDriver10 atolDriver) {
        // A null driver is reported as false.
        if (atolDriver == null) return false;
        // Makes the same request that getCurrentCheckData makes before it reads the state from
        // parameter 65545. The result is true only when that state equals CHECK_STATE_CLOSE (0).
        atolDriver.setParam(65587, 0);
        atolDriver.queryData();
        return (int) atolDriver.getParamInt(65545) == CHECK_STATE_CLOSE;
    }

    /**
     * Читает данные текущего чека через драйвер 10
     */
    public static AtolCheckData getCurrentCheckData(AtolDriver10 atolDriver) throws AtolException {
        if (atolDriver == null) return null;
        //Код модели ККТ
        String deviceName = atolDriver.readModelInfo().getModelName();
        DebugUtils.mark("Модель устройства получена");
        // Looks up the model by the reported name; only its code is kept, in deviceModel.
        AtolDeviceModel atolDeviceModel = AtolDeviceModel.foundModel(deviceName);
        //Номер смены
        int sessionNumber = atolDriver.getShiftNumber();
        DebugUtils.mark("Номер смены получен");
        //Заводской номер
        String deviceSerialNumber = atolDriver.getFactoryNumber();
        DebugUtils.mark("Заводской номер получен");

        //Получаем данные по документу: номер чека, номер документа, состояние чека
        atolDriver.setParam(65587, 0);
        atolDriver.queryData();
        DebugUtils.mark("Данные о чеке получены");
        int checkNumber = (int) atolDriver.getParamInt(65597);
        int docNumber = (int) atolDriver.getParamInt(65598);
        int checkState = (int) atolDriver.getParamInt(65545);

        //Данные последнего документа из ФН
        atolDriver.setParam(65622, 4);
        atolDriver.fnQueryData();
        DebugUtils.mark("Данные из ФН о чеке получены");
        String fiscalAttribute = atolDriver.getParamString(65626);
        // Uses the same parameter id as docNumber, but it is read after fnQueryData, so it holds
        // the fiscal storage's document number, not the register's.
        int fiscalDocument = (int)atolDriver.getParamInt(65598);
        // date and date_long in the builder both come from this one value.
        Date date = atolDriver.getParamDateTime(65590);

        RegistrationInfo regInfo = atolDriver.readRegistrationInfo();
        DebugUtils.mark("Данные регистрации получены");
        String kktRegistrationNumber = regInfo.getKktRegistrationNumber();
        String companyName = regInfo.getUser();
        String companyAddress = regInfo.getAddress();
        String paymentPlace = regInfo.getPaymentPlace();

        //читаем номер ФН
        String fiscalStorageNumber = atolDriver.getFiscalStorageNumber();


        DebugUtils.mark("Номер фискального накопителя получен");

        //Запрос значения тега 1018 (ИНН)
        atolDriver.setParam(65622, 0);
        atolDriver.setParam(65623, 1018);
        atolDriver.fnQueryData();
        DebugUtils.mark("Данные тега 1018 получены");
        String companyTin = atolDriver.getParamString(65624);

        // Taken from the staff record of the account currently held in AccountStorage, not from
        // the register.
        String cashierTin = Staffs.getStaff(AccountStorage.getInstance().getStaffId()).getPersonal_id();

        //читаем настройки ОФД
        OfdSettings ofdSettings = atolDriver.readOfdUserSettings(false);
        DebugUtils.mark("Данные ОФД получены");
        String ofdTin = ofdSettings.getInn();

        // If the host matches a known OFD, that entry's name and checking address are used.
        // Otherwise the device's own OFD name is used, and the raw host serves as the URL.
        OfdData lookedUpOfdData = OfdData.getByAddress(ofdSettings.getHost());
        String ofdName;
        String ofdUrl;
        if (lookedUpOfdData != null) {
            ofdName = lookedUpOfdData.getName();
            ofdUrl = lookedUpOfdData.getCheckingAddress();
        } else {
            ofdName = ofdSettings.getName();
            ofdUrl = ofdSettings.getHost();
        }

        // The Builder does no checks, so every field must already be in its final form here, such
        // as the formatted date and the numeric TIN.
        return new Builder()
                .checkState(checkState)
                .docNumber(docNumber)
                .date(ServerTimeUtil.convertDateTime(date))
                .date_long(date.getTime())
                .checkNumber(checkNumber)
                .deviceName(deviceName)
                .deviceModel(atolDeviceModel.getCode())
                .deviceSerialNumber(deviceSerialNumber)
                .session(sessionNumber)
                .fiscalAttribute(fiscalAttribute)
                .fiscalDocument(fiscalDocument)
                .fiscalStorageNumber(fiscalStorageNumber)
                .kktRegistrationNumber(kktRegistrationNumber)
                .companyAddress(companyAddress)
                .companyName(companyName)
                .companyTin(Long.parseLong(companyTin.trim()))
                .paymentPlace(paymentPlace)
                .cashierTin(cashierTin)
                .ofdTin(ofdTin)
                .ofdName(ofdName)
                .ofdUrl(ofdUrl)
                .build();
    }

    /**
     * Читает данные текущего чека через драйвер AtolDriver
     */
    public static AtolCheckData getCurrentCheckData(AtolDriver atolDriver) throws AtolException {
        // Same snapshot as the AtolDriver10 overload, built from the register-based driver API.
        if (atolDriver == null) return null;
        // GetStatus is called before any other driver read.
        atolDriver.GetStatus();
        //имя устройства
        String deviceName = atolDriver.get_DeviceDescription();
        //модель устройства
        AtolDeviceModel atolDeviceModel = AtolDeviceModel.foundModel(deviceName);
        //получаем номер смены
        int sessionNumber = atolDriver.getSessionNumber();
        //получаем номер устройства
        String deviceSerialNumber = atolDriver.getFactoryNumber();

        //Получаем данные по документу: номер чека, номер документа, состояние чека
        atolDriver.getRegister(AtolRegister.ATOL_KKM_DATA);
        int checkNumber = atolDriver.get_CheckNumber();
        int docNumber = atolDriver.get_DocNumber();
        int checkState = atolDriver.get_CheckState();

        //Последний фискальный документ
        atolDriver.getRegister(AtolRegister.ATOL_LAST_FISCAL_DOC_DATA);
        // The fiscal attribute comes back as a floating value and is rounded to a whole number:
        // 123456789.0 becomes "123456789".
        String fiscalAttribute = String.valueOf(Math.round(atolDriver.get_Value()));
        int fiscalDocument = atolDriver.get_DocNumber();
        // The document moment is put together from the separate date and time the register
        // returns.
        Date date = SysTools.getDate(atolDriver.get_Date(), atolDriver.get_Time());

        String kktRegistrationNumber = atolDriver.getKktRegistrationNumber();
        String fiscalStorageNumber = atolDriver.getFiscalStorageNumber();

        //получаем регистрационную информацию: название, адрес, место
        String companyName = atolDriver.getUserName();
        String companyAddress = atolDriver.getRegAddress();
        String paymentPlace = atolDriver.getPaymentPlace();

        // Same cashier TIN source as in the AtolDriver10 path.
        String cashierTin = Staffs.getStaff(AccountStorage.getInstance().getStaffId()).getPersonal_id();

        //читаем настройки ОФД
        OfdSettings ofdSettings = atolDriver.getOfdSettings();
        String ofdTin = ofdSettings.getInn();

        // Same OFD fallback as in the AtolDriver10 path: a known entry wins, otherwise the raw
        // settings name and host are used.
        OfdData lookedUpOfdData = OfdData.getByAddress(ofdSettings.getHost());
        String ofdName;
        String ofdUrl;
        if (lookedUpOfdData != null) {
            ofdName = lookedUpOfdData.getName();
            ofdUrl = lookedUpOfdData.getCheckingAddress();
        } else {
            ofdName = ofdSettings.getName();
            ofdUrl = ofdSettings.getHost();
        }

        // Here the company TIN comes straight from getINN, trimmed and parsed to a long at build
        // time; non-numeric text throws NumberFormatException.
        return new Builder()
                .checkState(checkState)
                .docNumber(docNumber)
                .date(ServerTimeUtil.convertDateTime(date))
                .date_long(date.getTime())
                .checkNumber(checkNumber)
                .deviceName(deviceName)
                .deviceModel(atolDeviceModel.getCode())
                .deviceSerialNumber(deviceSerialNumber)
                .session(sessionNumber)
                .fiscalAttribute(fiscalAttribute)
                .fiscalDocument(fiscalDocument)
                .fiscalStorageNumber(fiscalStorageNumber)
                .kktRegistrationNumber(kktRegistrationNumber)
                .companyAddress(companyAddress)
                .companyName(companyName)
                .companyTin(Long.parseLong(atolDriver.getINN().trim()))
                .paymentPlace(paymentPlace)
                .cashierTin(cashierTin)
                .ofdTin(ofdTin)
                .ofdName(ofdName)
                .ofdUrl(ofdUrl)
                .build();
    }

    /** Getters */
    public int getCheckState() {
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
    /**
     * Epoch milliseconds that match the formatted getDate value.
     */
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
    public String getFiscalAttribute() {
        // An empty string when the snapshot came from getNextCheckData.
        return fiscalAttribute;
    }
    public int getFiscalDocument() {
        return fiscalDocument;
    }
    public String getFiscalStorageNumber() {
        return fiscalStorageNumber;
    }
    public String getKktRegistrationNumber() {
        return kktRegistrationNumber;
    }
    public String getPaymentPlace() {
        return paymentPlace;
    }
    public long getCompanyTin() {
        return companyTin;
    }
    public String getCompanyAddress() {
        return companyAddress;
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

    /** Builder */
    public static final class Builder {
        /**
         * Mirror of the outer fields; anything left unset reaches the constructor as 0 or null.
         */
        private int checkState;
        private int checkNumber;
        private int docNumber;
        private String date;
        private long date_long;
        private String deviceName;
        private String deviceModel;
        private String deviceSerialNumber;
        private int session;
        private String fiscalAttribute;
        private int fiscalDocument;
        private String fiscalStorageNumber;
        private String kktRegistrationNumber;
        private String paymentPlace;
        private long companyTin;
        private String companyAddress;
        private String companyName;
        private String cashierTin;
        private String ofdTin;
        private String ofdName;
        private String ofdUrl;

        public Builder checkNumber(int checkNumber) {
            this.checkNumber = checkNumber;
            return this;
        }

        /**
         * Some setters have no modifier, so only code in this package can set docNumber,
         * checkState, the serial number and the fiscal fields.
         */
        Builder docNumber(int docNumber) {
            this.docNumber = docNumber;
            return this;
        }

        public Builder date(String date) {
            this.date = date;
            return this;
        }

        public Builder date_long(long date_long) {
            this.date_long = date_long;
            return this;
        }

        public Builder deviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        Builder deviceSerialNumber(String deviceSerialNumber) {
            this.deviceSerialNumber = deviceSerialNumber;
            return this;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        Builder fiscalAttribute(String fiscalAttribute) {
            this.fiscalAttribute = fiscalAttribute;
            return this;
        }

        Builder fiscalDocument(int fiscalDocument) {
            this.fiscalDocument = fiscalDocument;
            return this;
        }

        Builder fiscalStorageNumber(String fiscalStorageNumber) {
            this.fiscalStorageNumber = fiscalStorageNumber;
            return this;
        }

        Builder kktRegistrationNumber(String kktRegistrationNumber) {
            this.kktRegistrationNumber = kktRegistrationNumber;
            return this;
        }

        public Builder companyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public Builder companyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
            return this;
        }

        public Builder paymentPlace(String paymentPlace) {
            this.paymentPlace = paymentPlace;
            return this;
        }

        public Builder companyTin(long companyTin) {
            this.companyTin = companyTin;
            return this;
        }

        Builder checkState(int checkState) {
            this.checkState = checkState;
            return this;
        }

        public Builder cashierTin(String cashierTin) {
            this.cashierTin = cashierTin;
            return this;
        }

        public Builder ofdTin(String ofdTin) {
            this.ofdTin = ofdTin;
            return this;
        }

        public Builder ofdName(String ofdName) {
            this.ofdName = ofdName;
            return this;
        }

        public Builder ofdUrl(String ofdUrl) {
            this.ofdUrl = ofdUrl;
            return this;
        }

        public AtolCheckData build() {
            // No validation is done; each call creates a new instance from the builder's current
            // values.
            return new AtolCheckData(this);
        }
    }

    @Override
    public String toString() {
        // Delegates to ObjectAnalyzer for the text form of every field.
        return new ObjectAnalyzer().toString(this);
    }
}
