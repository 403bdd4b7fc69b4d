/*
 * Printer, fiscal registrar, OFD, receipt, shift and taxation settings are kept in a dedicated
 * SharedPreferences file through the Storage base class's typed getters and setters.
 * createInstance must run before getInstance is used, because getInstance returns null until then.
 * The derived checks getModel, isConfigured, isFiscalMode, isPrintingAvailable and getStatus build
 * on one another and on the remote-fiscalization flag, so the model can read as REMOTE even when
 * none is stored. Paper printing is read from SettingProvider rather than from these preferences,
 * and changes to connection status are announced on the default EventBus. deletePrinter and
 * deleteRemoteFiscalization each clear a group of keys in one synchronous commit.
 */
package com.solrelor.register.components.storages;

import android.content.Context;
import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.ShiftUtils;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.OfdStatus;
import com.solrelor.register.drivers.enums.ConnectionStatus;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.components.Storage;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;

public class PrinterStorage extends Storage {

    /**
     * These string values are the on-disk preference keys, so changing one leaves data saved under
     * the old string unreadable.
     */
    private static final String KEY_MODEL = "model";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_NAME = "name";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_HEADER = "receipt_header";
    private static final String KEY_FOOTER = "receipt_footer";
    private static final String KEY_SHIFT_OPENED = "session_opened";
    private static final String KEY_TEST_PRINT_QUEUE = "KEY_TEST_PRINT_QUEUE";
    private static final String KEY_PRINT_EXTERNAL = "KEY_PRINT_EXTERNAL";
    private static final String KEY_PRINT_LOCAL = "KEY_PRINT_LOCAL";
    private static final String KEY_REMOTE_FISCALIZATION = "KEY_REMOTE_FISCALIZATION";

    private static final String KEY_FISCAL_DATA_FORMAT_VERSION = "KEY_FISCAL_DATA_FORMAT_VERSION";
    private static final String KEY_TIME_SYNC_DIALOG_SHOWN = "KEY_TIME_SYNC_DIALOG_SHOWN";

    private static final String KEY_STATUS = "KEY_STATUS";
    private static final String KEY_CONNECTION_STATUS = "KEY_CONNECTION_STATUS";
    private static final String KEY_CONNECTION_MESSAGE = "KEY_CONNECTION_MESSAGE";

    private static final String KEY_SERIAL = "KEY_SERIAL";

    private static final String KEY_FISCAL_STORAGE_NUMBER = "KEY_FISCAL_STORAGE_NUMBER";

    private static final String KEY_OFD_NAME = "KEY_OFD_NAME";
    private static final String KEY_OFD_HOST = "KEY_OFD_HOST";
    private static final String KEY_OFD_INN = "KEY_OFD_INN";
    private static final String KEY_OFD_PORT = "KEY_OFD_PORT";
    private static final String KEY_OFD_IP = "KEY_OFD_IP";

    private static final String KEY_OFD_STATUS_CONNECTION = "KEY_OFD_STATUS_CONNECTION";
    private static final String KEY_OFD_STATUS_READING = "KEY_OFD_STATUS_READING";
    private static final String KEY_OFD_UNSENT_COUNT = "KEY_OFD_UNSENT_COUNT";

    private static final String KEY_OFD_CHECK_ADDRESS = "KEY_OFD_CHECK_ADDRESS";

    private static final String ONLY_ONE_TAXATION_KEY = "only_one_taxation_key";
    private static final String LAST_TAX_KEY = "last_tax_key";
    private static final String KEY_AUTO_PAYOUT = "KEY_AUTO_PAYOUT";
    private static final String KEY_TAXATION = "taxation";
    private static final String KEY_LAST_PAYMENT_PROPERTY = "last_payment_property_key";
    private static final String KEY_PREPAYMENT_AMOUNT = "prepaymentAmount";

    /**
     * The shared instance is set once by createInstance and then read without locking by
     * getInstance.
     */
    private static PrinterStorage mInstance;

    protected PrinterStorage(Context context) {
        super(context);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance. Later calls that pass a different Context
     * are ignored.
     */
    public static void createInstance(Context context) {
        if (mInstance == null) {
            synchronized (PrinterStorage.class) {
                if (mInstance == null) {
                    mInstance = new PrinterStorage(context);
                }
            }
        }
    }

    public static PrinterStorage getInstance() {
        return mInstance;
    }

    @Override
    public String getSharedPreferencesName(Context context) {
        // For a package named a.b, the settings go into the preferences file a.b_printer, kept
        // apart from other storages.
        return context.getPackageName() + "_printer";
    }

    public void saveModel(DeviceModel model) {
        if (model == null) {
            return;
        }

        // Only the numeric id is stored, and getModel maps it back with DeviceModel.fromId.
        setIntValue(KEY_MODEL, model.getId());
    }

    public DeviceModel getModel() {
        // When no model was saved, the default id 0 is looked up. A missing or deprecated model
        // falls back to REMOTE if remote fiscalization is on and to null otherwise, so callers
        // must handle null.
        DeviceModel model = DeviceModel.fromId(getIntValue(KEY_MODEL, 0));
        if (model == null || model.isDeprecated()) {
            if (useRemoteFiscalization()) {
                return DeviceModel.REMOTE;
            } else {
                return null;
            }
        }
        return model;
    }

    public String getAddress() {
        DeviceModel model = PrinterStorage.getInstance().getModel();
        // Integral devices report a localized label instead of the stored address.
        if (model != null && model.isIntegral())
            return Util.getString(R.string.printer_integral);

        return getStringValue(KEY_ADDRESS, "");
    }

    public String getName() {
        return getStringValue(KEY_NAME, "");
    }

    public String getSerial() {
        return getStringValue(KEY_SERIAL, "");
    }

    public String getFiscalStorageNumber() {
        return getStringValue(KEY_FISCAL_STORAGE_NUMBER, "");
    }

    public String getAtolConfig() {
        return getStringValue(KEY_CONFIG, "");
    }

    public void setConfig(String config) {
        setStringValue(KEY_CONFIG, config);
    }

    public void setFiscalDataFormatVersion(FiscalDataFormatVersion version) {
        AppLogger.log("setFiscalDataFormatVersion = " + version);
        // version must not be null, because its string form is read before storing.
        setStringValue(KEY_FISCAL_DATA_FORMAT_VERSION, version.getStringValue());
    }

    public FiscalDataFormatVersion getFiscalDataFormatVersion() {
        // When nothing is stored, the default is UNKNOWN's string form, which getByString maps
        // back to an enum value.
        return FiscalDataFormatVersion.Companion.getByString(getStringValue(KEY_FISCAL_DATA_FORMAT_VERSION, FiscalDataFormatVersion.UNKNOWN.getStringValue()));
    }

    public boolean isConfigured() {
        // All three conditions must hold: a resolvable model, plus a non-empty address and a
        // non-empty name.
        return getModel() != null && !TextUtils.isEmpty(getAddress()) && !TextUtils.isEmpty(getName());
    }

    public boolean hasFiscalPrinterConfigured() {
        DeviceModel model = getModel();
        return model != null && model.isFiscal();
    }

    public void saveDeviceSettings(DeviceModel model, String address, String name, String serial, String fiscalStorageNumber) {
        AppLogger.log("address = " + address);
        AppLogger.log("name = " + name);
        AppLogger.log("serial = " + serial);
        AppLogger.log("fiscalStorageNumber = " + fiscalStorageNumber);

        // This is a partial update: a null model or empty strings leave the stored model, address,
        // name and serial untouched.
        if (model != null) setIntValue(KEY_MODEL, model.getId());
        if (!TextUtils.isEmpty(address)) setStringValue(KEY_ADDRESS, address);
        if (!TextUtils.isEmpty(name)) setStringValue(KEY_NAME, name);
        if (!TextUtils.isEmpty(serial)) setStringValue(KEY_SERIAL, serial);

        // A number that arrives while none is stored is saved, and then ShiftUtils rechecks shifts
        // recorded without one. In every other case the argument is written as given, so an empty
        // or null value clears the stored number and a new number replaces an old one without the
        // recheck.
        if (!TextUtils.isEmpty(fiscalStorageNumber) && TextUtils.isEmpty(getFiscalStorageNumber())) {
            setStringValue(KEY_FISCAL_STORAGE_NUMBER, fiscalStorageNumber);
            ShiftUtils.checkShiftsWithEmptyFiscalStorageNumber();
        }
        else setStringValue(KEY_FISCAL_STORAGE_NUMBER, fiscalStorageNumber);
    }

    public void saveDeviceSettings(DeviceModel model, String address, String name) {
        AppLogger.log("address = " + address);
        AppLogger.log("name = " + name);
        AppLogger.log("model = " + model);

        // This is a full replacement for a newly chosen device, so model must not be null because
        // its id is read. Serial and fiscal storage number are reset to empty until updateSerial
        // and updateFiscalStorageNumber write them.
        setIntValue(KEY_MODEL, model.getId());
        setStringValue(KEY_ADDRESS, address);
        setStringValue(KEY_NAME, name);
        setStringValue(KEY_SERIAL, "");
        setStringValue(KEY_FISCAL_STORAGE_NUMBER, "");
    }

    public void updateSerial(String serial) {
        setStringValue(KEY_SERIAL, serial);
    }

    public void updateFiscalStorageNumber(String fiscalStorageNumber) {
        // This follows the same rule as the five-argument saveDeviceSettings: the ShiftUtils
        // recheck runs only when the stored number goes from empty to a value.
        if (!TextUtils.isEmpty(fiscalStorageNumber) && TextUtils.isEmpty(getFiscalStorageNumber())) {
            setStringValue(KEY_FISCAL_STORAGE_NUMBER, fiscalStorageNumber);
            ShiftUtils.checkShiftsWithEmptyFiscalStorageNumber();
        }
        else setStringValue(KEY_FISCAL_STORAGE_NUMBER, fiscalStorageNumber);
    }

    public String getStatus() {
        // There are three outcomes. A printer that is not configured gives the not-connected
        // label; a configured one gives the fiscal or the plain setup label, depending on
        // isFiscalMode.
        int id = R.string.printer_state_not_connected;
        if (isConfigured()) {
            id = isFiscalMode() ? R.string.fp_setup : R.string.printer_setup;
        }
        return Util.getString(id);
    }

    public void setConnectionStatus(ConnectionStatus status) {
        setIntValue(KEY_CONNECTION_STATUS, status.getCode());
        // The status is stored before the event is posted, so subscribers that call
        // getConnectionStatus in response see the new value.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.CHANGE_PRINTING_CONNECTION_STATE));
    }

    public ConnectionStatus getConnectionStatus() {
        // With nothing stored, the connection status reads as SUCCESS.
        int code = getIntValue(KEY_CONNECTION_STATUS, ConnectionStatus.SUCCESS.getCode());
        return ConnectionStatus.getByCode(code);
    }

    public void setConnectionMessage(String message) {
        setStringValue(KEY_CONNECTION_MESSAGE, message);
    }

    public void setConnectionMessage(Throwable error) {
        // The not-connected label is used when error is null or has no message.
        String message = Util.getString(R.string.printer_state_not_connected);
        if (error != null && error.getMessage() != null)
            message = error.getMessage();

        setStringValue(KEY_CONNECTION_MESSAGE, message);
    }

    public String getConnectionMessage() {
        return getStringValue(KEY_CONNECTION_MESSAGE, "");
    }

    public Boolean isCurrentShiftOpened() {
        // null - смена не была открыта и закрыта ни разу
        if (!containsKey(KEY_SHIFT_OPENED))
            return null;
        return getBooleanValue(KEY_SHIFT_OPENED, false);
    }

    public void setCurrentShiftOpened(boolean isCurrentShiftOpened) {
        setBooleanValue(KEY_SHIFT_OPENED, isCurrentShiftOpened);
    }

    /**
     * @param receiptHeader custom header parts of receipt
     */
    public void saveHeaderReceipt(String receiptHeader) {
        setStringValue(KEY_HEADER, receiptHeader);
    }

    public String getHeader() {
        return getStringValue(KEY_HEADER, "");
    }

    public String getFooter() {
        return getStringValue(KEY_FOOTER, "");
    }

    public void saveFooterReceipt(String receiptFooter) {
        setStringValue(KEY_FOOTER, receiptFooter);
    }

    public void saveOfdStatus(OfdStatus status) {
        // The three fields are written separately. getOfdStatus rebuilds the status with empty
        // strings and a count of 0 for anything missing.
        setStringValue(KEY_OFD_STATUS_CONNECTION, status.getStatusConnection());
        setStringValue(KEY_OFD_STATUS_READING, status.getStatusReading());
        setIntValue(KEY_OFD_UNSENT_COUNT, status.getUnsentCount());
    }

    public OfdStatus getOfdStatus() {
        return new OfdStatus.Builder()
                .statusConnection(getStringValue(KEY_OFD_STATUS_CONNECTION, ""))
                .statusReading(getStringValue(KEY_OFD_STATUS_READING, ""))
                .unsentCount(getIntValue(KEY_OFD_UNSENT_COUNT, 0))
                .build();
    }

    public void saveOfdCheckAddress(String address) {
        setStringValue(KEY_OFD_CHECK_ADDRESS, address);
    }

    public String getOfdCheckAddress() {
        // Unlike the other getters this one defaults to null, so an unset check address can be
        // told apart from an empty one.
        return getStringValue(KEY_OFD_CHECK_ADDRESS, null);
    }

    public void saveOfdSettings(OfdSettings settings) {
        // The port is stored as a string, exactly as OfdSettings returns it.
        setStringValue(KEY_OFD_NAME, settings.getName());
        setStringValue(KEY_OFD_HOST, settings.getHost());
        setStringValue(KEY_OFD_PORT, settings.getPort());
        setStringValue(KEY_OFD_INN, settings.getInn());
    }

    public OfdSettings getOfdSettings() {
        return new OfdSettings.Builder()
                .name(getStringValue(KEY_OFD_NAME, ""))
                .host(getStringValue(KEY_OFD_HOST, ""))
                .port(getStringValue(KEY_OFD_PORT, ""))
                .inn(getStringValue(KEY_OFD_INN, ""))
                .build();
    }

    public boolean isAutoPayout() {
        // Auto payout reads as on until a value is saved. Both delete methods remove the key,
        // which brings back that default.
        return getBooleanValue(KEY_AUTO_PAYOUT, true);
    }

    public void setAutoPayout(boolean autoPayout) {
        setBooleanValue(KEY_AUTO_PAYOUT, autoPayout);
    }

    public boolean isPrintLocal() {
        // The value comes from SettingProvider, not from the KEY_PRINT_LOCAL entry in these
        // preferences.
        return SettingProvider.isCheckPrintingOnPaperEnabled();
    }

    public void setPrintLocal(boolean printLocal) {
        SettingProvider.setCheckPrintingOnPaperEnabled(printLocal);
    }

    public boolean isPrintExternal() {
        return getBooleanValue(KEY_PRINT_EXTERNAL, false);
    }

    public void setPrintExternal(boolean printExternal) {
        setBooleanValue(KEY_PRINT_EXTERNAL, printExternal);
    }

    public boolean isTestQueuePrint() {
        return false;
    }

    public void setTestQueuePrint(boolean testQueuePrint) {
        setBooleanValue(KEY_TEST_PRINT_QUEUE, testQueuePrint);
    }

    public void setUseRemoteFiscalization(boolean remoteFiscalization) {
        setBooleanValue(KEY_REMOTE_FISCALIZATION, remoteFiscalization);
    }

    public boolean useRemoteFiscalization() {
       return getBooleanValue(KEY_REMOTE_FISCALIZATION, false);
    }

    public boolean isFiscalMode() {
        // The && short-circuit means getModel().isFiscal() runs only after isConfigured has
        // confirmed a non-null model. Remote fiscalization on its own also counts as fiscal mode.
        return (isConfigured() && getModel().isFiscal()) || useRemoteFiscalization();
    }

    public boolean isPrintingAvailable() {
        // Either a configured device or remote fiscalization is enough to allow printing.
        return isConfigured() || useRemoteFiscalization();
    }

    // true - remote fiscalization without a configured printer, or a configured printer with paper printing turned off
    public boolean showQrCodeInSuccessScreen() {
        // Because && binds tighter than ||, this evaluates as (remote and not configured) or
        // (configured and paper printing off).
        return useRemoteFiscalization() && !isConfigured() || (
                isConfigured() && !SettingProvider.isCheckPrintingOnPaperEnabled()
        );
    }

    /**
     * Удаляем все хранимые данные о принтере
     */
    public void deletePrinter() {
        // A single editor committed with commit() writes all removals synchronously. Afterwards
        // each getter returns its default, for example true for auto payout and -1 for the
        // taxation sum. KEY_REMOTE_FISCALIZATION is not removed, so the remote flag survives this
        // call and getModel may still return REMOTE.
        mSharedPreferences.edit()
                .remove(KEY_ADDRESS)
                .remove(KEY_NAME)
                .remove(KEY_MODEL)
                .remove(KEY_CONFIG)
                .remove(KEY_HEADER)
                .remove(KEY_FOOTER)
                .remove(KEY_STATUS)
                .remove(KEY_CONNECTION_STATUS)
                .remove(KEY_SERIAL)
                .remove(KEY_FISCAL_STORAGE_NUMBER)
                .remove(KEY_OFD_NAME)
                .remove(KEY_OFD_HOST)
                .remove(KEY_OFD_IP)
                .remove(KEY_OFD_PORT)
                .remove(KEY_OFD_INN)
                .remove(ONLY_ONE_TAXATION_KEY)
                .remove(KEY_TAXATION)
                .remove(LAST_TAX_KEY)
                .remove(KEY_OFD_STATUS_CONNECTION)
                .remove(KEY_OFD_STATUS_READING)
                .remove(KEY_OFD_UNSENT_COUNT)
                .remove(KEY_AUTO_PAYOUT)
                .remove(KEY_LAST_PAYMENT_PROPERTY)
                .remove(KEY_PREPAYMENT_AMOUNT)
                .remove(KEY_SHIFT_OPENED)
                .remove(KEY_FISCAL_DATA_FORMAT_VERSION)
                .remove(KEY_TEST_PRINT_QUEUE)
                .remove(KEY_PRINT_LOCAL)
                .remove(KEY_PRINT_EXTERNAL)
                .remove(KEY_OFD_CHECK_ADDRESS)
                .remove(KEY_TIME_SYNC_DIALOG_SHOWN)
                .commit();
    }

    public void deleteRemoteFiscalization() {
        // Only the taxation, payment property, prepayment, shift-opened and format-version keys
        // are cleared. The device, the OFD settings and the remote flag itself are kept.
        mSharedPreferences.edit()
                .remove(ONLY_ONE_TAXATION_KEY)
                .remove(KEY_TAXATION)
                .remove(LAST_TAX_KEY)
                .remove(KEY_AUTO_PAYOUT)
                .remove(KEY_LAST_PAYMENT_PROPERTY)
                .remove(KEY_PREPAYMENT_AMOUNT)
                .remove(KEY_SHIFT_OPENED)
                .remove(KEY_FISCAL_DATA_FORMAT_VERSION)
                .commit();
    }

    public boolean isOnlyOneTaxation() {
        // Reads as true while unset.
        return getBooleanValue(ONLY_ONE_TAXATION_KEY, true);
    }

    public void setOnlyOneTaxation(boolean isOnlyOneTax) {
        setBooleanValue(ONLY_ONE_TAXATION_KEY, isOnlyOneTax);
    }

    public int getTaxationSumm() {
        // A value of -1 means nothing has been saved, and the same holds for getLastTax.
        return getIntValue(KEY_TAXATION, -1);
    }

    public void setTaxationSumm(int summ) {
        setIntValue(KEY_TAXATION, summ);
    }

    public int getLastTax() {
        return getIntValue(LAST_TAX_KEY, -1);
    }

    public void setLastTax(int tax) {
        setIntValue(LAST_TAX_KEY, tax);
    }

    public void setLastPaymentProperty(int paymentProperty) {
        setIntValue(KEY_LAST_PAYMENT_PROPERTY, paymentProperty);
    }

    public int getLastPaymentProperty() {
        // Falls back to the code of PaymentProperty.FULL while unset.
        return getIntValue(KEY_LAST_PAYMENT_PROPERTY, PaymentProperty.FULL.getCode());
    }

    public double getPrepaymentAmount() {
        // Reads as 0 while unset, the same value clearPrepaymentAmount writes.
        double prepaymentAmount = getDoubleValue(KEY_PREPAYMENT_AMOUNT, 0);
        AppLogger.log("getPrepaymentAmount = " + prepaymentAmount);
        return prepaymentAmount;
    }

    public void setPrepaymentAmount(double prepaymentAmount) {
        AppLogger.log("setPrepaymentAmount = " + prepaymentAmount);
        setDoubleValue(KEY_PREPAYMENT_AMOUNT, prepaymentAmount);
    }

    public void clearPrepaymentAmount() {
        // The key is set to 0 rather than removed, so clearing passes through the same logging as
        // setPrepaymentAmount.
        setPrepaymentAmount(0);
    }

    public void setKeyTimeSyncDialogShown(boolean shown) {
        setBooleanValue(KEY_TIME_SYNC_DIALOG_SHOWN, shown);
    }

    /**
     * Reads as false until a value is saved, and deletePrinter resets it.
     */
    public boolean getKeyTimeSyncDialogShown() {
        return getBooleanValue(KEY_TIME_SYNC_DIALOG_SHOWN, false);
    }
}
