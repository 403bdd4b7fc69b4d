/*
 * Keeps the app's account, store, staff, activation key, tax, payment, sync-time and
 * document-number settings in one shared preferences file, named after the package plus
 * "_account", through the get and set helpers of the Storage base class. createInstance makes the
 * single instance, which is then reached through getInstance or the static methods. The static
 * methods read _instance directly, so createInstance must run before any of them. Several lookups
 * combine stored ids with the Stores, Staffs and Currencies classes, and company and currency
 * objects are stored as Gson JSON. Each getter supplies its own default when a key is missing, so
 * these defaults decide behaviour on a fresh install.
 */
package com.solrelor.register.components.storages;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.Country;
import com.solrelor.register.components.enums.CurrencyCode;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.Stores;
import com.privevex.common.components.Storage;

import java.util.Date;
import java.util.List;

public class AccountStorage extends Storage  {

    /**
     * Set once by createInstance and null until then, so getInstance and every static method here
     * depend on createInstance having run.
     */
    private static AccountStorage _instance;

    /**
     * The string values of these keys are what is written to the preferences file, so changing a
     * value makes data saved under the old string unreachable; the constant names can change
     * freely.
     */
    private static final String KEY_LOCALE = "locale";
    /**
     * KEY_ACCOUNT_ID, KEY_TOKEN, KEY_TICKET, KEY_STORE_ID, KEY_STAFF_ID and KEY_VAT_SET are public
     * so code outside this class can name these entries directly.
     */
    public static final String KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID";

    private static final String PRIVATE_KEY = "privateKey";
    private static final String PUBLIC_KEY = "publicKey";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_TICKET = "ticket";
    private static final String KEY_REGISTERED_HERE = "REGISTERED_HERE";

    public static final String KEY_STORE_ID = "store_id";
    public static final String KEY_STAFF_ID = "staff_id";
    private static final String KEY_NATIONAL_CURRENCY_ID = "national_currency_id";
    private static final String KEY_COMPANY_ID = "company_id";
    private static final String KEY_COMPANY = "company";
    private static final String COUNTRY_ID = "COUNTRY_ID";
    private static final String KEY_COUNTRY_CODE_2 = "COUNTRY_CODE_2";
    private static final String KEY_CURRENCY_CODE_3 = "KEY_CURRENCY_CODE_3";
    private static final String KEY_CURRENCY = "currency";
    private static final String ORGANIZATION_NAME_KEY = "organization_name";
    private static final String STORAGE_DEVICE_NAME_KEY = "device_storage_name";
    private static final String DEVICE_STORAGE_ID_KEY = "device_storage_id";
    private static final String KEY_PAYMENT_EMAIL = "payment_email";
    private static final String KEY_PAYMENT_ACTIVATION_CODE = "payment_activation_code";
    private static final String KEY_LINK_PAYMENT_EMAIL = "link_payment_email";
    private static final String KEY_LINK_PAYMENT_ACTIVATION_CODE = "link_payment_activation_code";

    private static final String KEY_CRYPTO_PAYMENT_EMAIL = "crypto_payment_email";
    private static final String KEY_CRYPTO_PAYMENT_ACTIVATION_CODE = "crypto_payment_activation_code";

    /**
     * The stored key string keeps this exact spelling, and changing it would stop earlier saved
     * values from being read.
     */
    private static final String KEY_PAYMENT_CONTROLLER_COFIGURED = "PAYMENT_CONTROLLER_COFIGURED";
    private static final String KEY_LAST_SYNC_DATETIME = "last_sync_date_time";
    private static final String KEY_LAST_SYNC_PRODUCT_TIME = "last_sync_product_time";
    private static final String KEY_LAST_SYNC_CLIENTS_TIME = "last_sync_client_time";

    private static final String KEY_DOCUMENT_NUMBER = "documentNumber";
    private static final String KEY_HISTORY_DOCUMENT_NUMBER = "historyDocumentNumber";
    private static final String KEY_SUBMIT_HISTORY_DOCUMENT_NUMBER = "submitHistoryDocumentNumber";
    private static final String KEY_FINAL_DOCUMENT_NUMBER = "finalDocumentNumber";
    private static final String KEY_REFUND_DOCUMENT_NUMBER = "refundDocumentNumber";
    private static final String KEY_ORDER_DOCUMENT_NUMBER = "orderDocumentNumber";

    private static final String SPD_ID = "spd_id";
    private static final String DEVICE_ID = "device_id";
    private static final String DEVICE_ADDRESS = "device_address";
    private static final String KEY_DISCOUNT_ID = "discount_id";

    private static final String KEY_CLIENT_DISCOUNT_ID = "client_discount_id";
    private static final String KEY_ADVANCED_PAYMENT_ID = "advanced_payment_id";

    private static final String KEY_VAT_LIST = "vat_list";
    private static final String KEY_VAT_DEFAULT = "vat_default";
    private static final String KEY_VAT_INDICATOR = "vat_is_on";
    public static final String KEY_VAT_SET = "vat_set";

    private static final String KEY_TAXATION_CODE = "OSN_CODE";

    private static final String KEY_NEGATIVE_BALANCE_SELL_MARKER = "KEY_NEGATIVE_BALANCE_SELL_MARKER";
    private static final String KEY_SHOW_NEGATIVE_BALANCE_PRODUCTS_MARKER = "KEY_SHOW_NEGATIVE_BALANCE_PRODUCTS_MARKER";
    private static final String KEY_SPECIAL_TAXATION_TYPE = "KEY_SPECIAL_TAXATION_TYPE";

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from both constructing one.
     * Later calls with another Context are ignored.
     */
    public static void createInstance(Context context) {
        if (_instance == null)
            synchronized (AccountStorage.class) {
                if (_instance == null)
                    _instance = new AccountStorage(context);
            }
    }

    /**
     * Returns null if createInstance has not been called yet.
     */
    public static AccountStorage getInstance() {
        return _instance;
    }

    private AccountStorage(Context context) {
        super(context);
    }

    /**
     * Gives this storage its own preferences file, so clearOldAccountData empties only account
     * data and not the file used by ClientInfoProvider.
     */
    @Override
    public String getSharedPreferencesName(Context context) {
        return context.getPackageName() + "_account";
    }

    /**
     * 0 means no store id has been saved.
     */
    public long getStoreId() {
        return getLongValue(KEY_STORE_ID, 0);
    }

    /**
     * True only when Stores finds a store for the saved id; if no id was saved, the lookup uses 0.
     */
    public boolean isStoreExists() {
        return Stores.getAllowStore(getStoreId()) != null;
    }

    public void setStaffId(long staffId) {
        setLongValue(KEY_STAFF_ID, staffId);
    }

    public long getStaffId() {
        return getLongValue(KEY_STAFF_ID, 0);
    }

    /**
     * Looks up the staff member for the saved staff id and lets Staffs decide, passing along
     * whatever getStaff returns.
     */
    public boolean isAdminStaff() {
        return Staffs.isAdminStaff(Staffs.getStaff(getStaffId()));
    }

    public void setStoreId(long storeId) {
        setLongValue(KEY_STORE_ID, storeId);
    }

    public void setAccountId(long accountId) {
        setLongValue(KEY_ACCOUNT_ID, accountId);
    }

    public long getAccountId() {
        return getLongValue(KEY_ACCOUNT_ID, 0);
    }

    public String getTicket() {
        return getStringValue(KEY_TICKET, "");
    }

    public void setTicket(String value) {
        setStringValue(KEY_TICKET, value);
    }

    public String getToken() {
        return getStringValue(KEY_TOKEN, "");
    }

    public void setToken(String value) {
        setStringValue(KEY_TOKEN, value);
    }

    public String getPublicKey() {
        return getStringValue(PUBLIC_KEY, "");
    }

    public void setPublicKey(String value) {
        setStringValue(PUBLIC_KEY, value);
    }

    public String getPrivateKey() {
        return getStringValue(PRIVATE_KEY, "");
    }

    public void setPrivateKey(String value) {
        setStringValue(PRIVATE_KEY, value);
    }

    public boolean isRegisteredHere() {
        return getBooleanValue(KEY_REGISTERED_HERE, false);
    }

    public void setRegisteredHere(boolean yes) {
        setBooleanValue(KEY_REGISTERED_HERE, yes);
    }

    /**
     * Forgets both activation keys, the ticket, the token and the registered-here flag together,
     * after which storeActivated and isStoreActivated return false. Other account settings are
     * kept.
     */
    public static void removeKeys() {
        _instance.removeKey(PRIVATE_KEY);
        _instance.removeKey(PUBLIC_KEY);
        _instance.removeKey(KEY_TICKET);
        _instance.removeKey(KEY_TOKEN);
        _instance.removeKey(AccountStorage.KEY_REGISTERED_HERE);
    }

    /**
     * Activation means both keys are non-empty, and a missing key reads back as the empty default.
     * This is the static twin of isStoreActivated and applies the same check.
     */
    public static boolean storeActivated() {
        String privateKey = _instance.getPrivateKey();
        String publicKey = _instance.getPublicKey();
        return !TextUtils.isEmpty(privateKey) && !TextUtils.isEmpty(publicKey);
    }

    public boolean isStoreActivated() {
        String privateKey = _instance.getPrivateKey();
        String publicKey = _instance.getPublicKey();
        return !TextUtils.isEmpty(privateKey) && !TextUtils.isEmpty(publicKey);
    }

    /**
     * Masks the private key for display, so "abcdefghij" becomes "abcdef****". A key of six
     * characters or fewer, including the empty default, is returned unchanged.
     */
    public String getCutPrivateKey() {
        String privateKey = getPrivateKey();
        if (privateKey != null && privateKey.length() > 6) {
            privateKey = privateKey.substring(0, 6) + "****";
        }
        return privateKey;
    }

    /**
     * VAT counts as on until it is explicitly switched off.
     */
    public boolean isVatOn() {
        return getBooleanValue(KEY_VAT_INDICATOR, true);
    }



    public void setVatOn(boolean isVatOn) {
        setBooleanValue(KEY_VAT_INDICATOR, isVatOn);
    }

    public void saveVatList(String value) {
        setStringValue(KEY_VAT_LIST, value);
    }

    public String getVatList() {
        return getStringValue(KEY_VAT_LIST, "");
    }

    public String getVatDefault() {
        return getStringValue(KEY_VAT_DEFAULT, "");
    }

    public void setVatDefault(String vat) {
        setStringValue(KEY_VAT_DEFAULT, vat);
    }

    /**
     * While AppPreferences.usedSpecialTaxation() is false, the stored value is ignored and
     * INCLUDE's code is returned. Once it is true, the stored code is returned, which also
     * defaults to INCLUDE's code.
     */
    public int getSpecialTaxationType() {
        if (!AppPreferences.usedSpecialTaxation()) {
            return SpecialTaxationType.INCLUDE.getCode();
        }
        return getIntValue(KEY_SPECIAL_TAXATION_TYPE, SpecialTaxationType.INCLUDE.getCode());
    }

    public void setSpecialTaxationType(SpecialTaxationType type) {
        setIntValue(KEY_SPECIAL_TAXATION_TYPE, type.getCode());
    }

    /**
     * Both negative-balance flags default to true when never set.
     */
    public boolean canSellNegativeBalance() {
        return getBooleanValue(KEY_NEGATIVE_BALANCE_SELL_MARKER, true);
    }

    public void setShowNegativeBalanceProducts(boolean isShow) {
        setBooleanValue(KEY_SHOW_NEGATIVE_BALANCE_PRODUCTS_MARKER, isShow);
    }

    public boolean showNegativeBalanceProducts() {
        return getBooleanValue(KEY_SHOW_NEGATIVE_BALANCE_PRODUCTS_MARKER, true);
    }

    public void setCanSellNegativeBalance(boolean canSell) {
        setBooleanValue(KEY_NEGATIVE_BALANCE_SELL_MARKER, canSell);
    }


    public void setCompanyId(long companyId) {
        setLongValue(KEY_COMPANY_ID, companyId);
    }

    /**
     * Defaults to 1 rather than 0 when no company id was saved, and getNationalCurrencyId does the
     * same.
     */
    public long getCompanyId() {
        return getLongValue(KEY_COMPANY_ID, 1);
    }

    public void setNationalCurrencyId(long nationalCurrencyId) {
        setLongValue(KEY_NATIONAL_CURRENCY_ID, nationalCurrencyId);
    }

    public long getNationalCurrencyId() {
        return getLongValue(KEY_NATIONAL_CURRENCY_ID, 1);
    }

    /**
     * A null company is ignored, so an earlier saved company stays in place. Null fields are
     * written as JSON nulls, and HTML characters are left unescaped.
     */
    public void saveCompany(CompanyTO company) {
        if (company == null)
            return;

        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .serializeNulls()
                .create();
        setStringValue(KEY_COMPANY, gson.toJson(company, CompanyTO.class));
    }

    public String getOrganizationName() {
        return getStringValue(ORGANIZATION_NAME_KEY, "");
    }

    public void setOrganizationName(String name) {
        setStringValue(ORGANIZATION_NAME_KEY, name);
    }

    /**
     * -1 marks that no device storage id has been saved.
     */
    public long getDeviceStorageId() {
        return getLongValue(DEVICE_STORAGE_ID_KEY, -1L);
    }

    public void setDeviceStorageId(long id) {
        setLongValue(DEVICE_STORAGE_ID_KEY, id);
    }

    public String getStorageDeviceName() {
        return getStringValue(STORAGE_DEVICE_NAME_KEY, "");
    }

    public void setStorageDeviceName(String name) {
        setStringValue(STORAGE_DEVICE_NAME_KEY, name);
    }

    public String getPaymentEmail() {
        return getStringValue(KEY_PAYMENT_EMAIL, "");
    }

    public void setPaymentEmail(String email) {
        setStringValue(KEY_PAYMENT_EMAIL, email);
    }

    public String getPaymentActivationCode() {
        return getStringValue(KEY_PAYMENT_ACTIVATION_CODE, "");
    }

    public void setPaymentActivationCode(String activationCode) {
        setStringValue(KEY_PAYMENT_ACTIVATION_CODE, activationCode);
    }

    public String getLinkPaymentEmail() {
        return getStringValue(KEY_LINK_PAYMENT_EMAIL, "");
    }

    public void setLinkPaymentEmail(String email) {
        setStringValue(KEY_LINK_PAYMENT_EMAIL, email);
    }

    public String getLinkPaymentActivationCode() {
        return getStringValue(KEY_LINK_PAYMENT_ACTIVATION_CODE, "");
    }

    public void setLinkPaymentActivationCode(String activationCode) {
        setStringValue(KEY_LINK_PAYMENT_ACTIVATION_CODE, activationCode);
    }

    // Crypto
    public String getCryptoPaymentEmail() {
        return getStringValue(KEY_CRYPTO_PAYMENT_EMAIL, "");
    }

    public void setCryptoPaymentEmail(String email) {
        setStringValue(KEY_CRYPTO_PAYMENT_EMAIL, email);
    }

    public String getCryptoPaymentActivationCode() {
        return getStringValue(KEY_CRYPTO_PAYMENT_ACTIVATION_CODE, "");
    }

    public void setCryptoPaymentActivationCode(String activationCode) {
        setStringValue(KEY_CRYPTO_PAYMENT_ACTIVATION_CODE, activationCode);
    }
    // Crypto end

    public boolean isPaymentControllerConfigured() {
        return getBooleanValue(KEY_PAYMENT_CONTROLLER_COFIGURED, false);
    }

    public void setPaymentControllerConfigured(boolean isConfigured) {
        setBooleanValue(KEY_PAYMENT_CONTROLLER_COFIGURED, isConfigured);
    }

    /**
     * Returns null when nothing, or an empty string, is stored. Otherwise it parses the JSON
     * written by saveCompany with a default Gson instance.
     */
    public CompanyTO getCompany() {
        String companyJson = getStringValue(KEY_COMPANY, null);
        if (TextUtils.isEmpty(companyJson)) {
            return null;
        }
        return new Gson().fromJson(companyJson, CompanyTO.class);
    }

    /**
     * Null until the first setLastSyncTime or updateLastSyncTime call.
     */
    public Date getLastSyncTime() {
        return getDateValue(KEY_LAST_SYNC_DATETIME, null);
    }

    public void setLastSyncTime(Date date) {
        setDateValue(KEY_LAST_SYNC_DATETIME, date);
    }

    /**
     * Defaults to the epoch, new Date(0L), instead of null, so callers always receive a date;
     * getLastClientsUpdateTime does the same.
     */
    public Date getLastProductsUpdateTime() {
        Date defFrom = new Date(0L);
        return getDateValue(KEY_LAST_SYNC_PRODUCT_TIME, defFrom);
    }

    public void setLastProductsUpdateTime(Date date) {
        setDateValue(KEY_LAST_SYNC_PRODUCT_TIME, date);
    }

    public Date getLastClientsUpdateTime() {
        Date defFrom = new Date(0L);
        return getDateValue(KEY_LAST_SYNC_CLIENTS_TIME, defFrom);
    }

    public void setLastClientsUpdateTime(Date date) {
        setDateValue(KEY_LAST_SYNC_CLIENTS_TIME, date);
    }

    /**
     * Stamps the current device time.
     */
    public void updateLastSyncTime() {
        setLastSyncTime(new Date());
    }

    /**
     * The generated document-number getters share getDocumentNumber, each with its own key, so
     * each kind of document keeps a separate number until its clear method removes it.
     */
    public String documentNumber() {
        return getDocumentNumber(KEY_DOCUMENT_NUMBER);
    }

    public String orderDocumentNumber() {
        return getDocumentNumber(KEY_ORDER_DOCUMENT_NUMBER);
    }


    public String historyDocumentNumber() {
        return getDocumentNumber(KEY_HISTORY_DOCUMENT_NUMBER);
    }

    public void setSubmitHistoryDocumentNumber(String num) {
        setStringValue(KEY_SUBMIT_HISTORY_DOCUMENT_NUMBER, num);
    }

    /**
     * Unlike the generated numbers, this one is never created here; it stays null until
     * setSubmitHistoryDocumentNumber stores one.
     */
    public String submitHistoryDocumentNumber() {
        return getStringValue(KEY_SUBMIT_HISTORY_DOCUMENT_NUMBER, null);
    }

    public String finalDocumentNumber() {
        return getDocumentNumber(KEY_FINAL_DOCUMENT_NUMBER);
    }

    public String refundDocumentNumber() {
        return getDocumentNumber(KEY_REFUND_DOCUMENT_NUMBER);
    }

    // Creates and stores a number from the last 8 digits of the current time if none is stored yet
    private String getDocumentNumber(String key) {
        String doc = getStringValue(key, null);
        if (doc == null) {
            // A number is generated only once per key and then reused until cleared. For example,
            // the time string "1234567890123" (13 digits) gives substring(5), which is "67890123".
            // Leading zeros survive because the value stays a String.
            String time = String.valueOf(System.currentTimeMillis());
            doc = time.substring(time.length() - 8);
            setStringValue(key, doc);
        }

        return doc;
    }

    /**
     * Uses commit, which writes synchronously, while the other clear methods use apply, which
     * returns at once and writes in the background. The next documentNumber call after this
     * generates a fresh number.
     */
    public void clearDocumentNumber() {
        mSharedPreferences.edit().remove(KEY_DOCUMENT_NUMBER).commit();
    }

    public void clearFinalDocumentNumber() {
        mSharedPreferences.edit().remove(KEY_FINAL_DOCUMENT_NUMBER).apply();
    }

    public void clearRefundDocumentNumber() {
        mSharedPreferences.edit().remove(KEY_REFUND_DOCUMENT_NUMBER).apply();
    }

    public void clearOrderDocumentNumber() {
        mSharedPreferences.edit().remove(KEY_ORDER_DOCUMENT_NUMBER).apply();
    }

    public void clearHistoryDocumentNumber() {
        mSharedPreferences.edit().remove(KEY_HISTORY_DOCUMENT_NUMBER).apply();
    }

    /**
     * Returned boxed as Long, with -1 meaning none saved.
     */
    public Long getSpdId() {
        return getLongValue(SPD_ID, -1);
    }

    public void saveDeviceId(String deviceId) {
        setStringValue(DEVICE_ID, deviceId);
    }

    public void saveSpdId(Long spdId) {
        setLongValue(SPD_ID, spdId);
    }

    public String getDeviceId() {
        return getStringValue(DEVICE_ID, "");
    }

    public void saveDeviceAddress(String mac) {
        setStringValue(DEVICE_ADDRESS, mac);
    }

    public String getDeviceAddress() {
        return getStringValue(DEVICE_ADDRESS, "");
    }

    /**
     * Discount ids use -1 when unset, as getAdvancedPaymentId does.
     */
    public void saveDiscountId(long discountId) {
        setLongValue(KEY_DISCOUNT_ID, discountId);
    }

    public long getDiscountId() {
        return getLongValue(KEY_DISCOUNT_ID, -1L);
    }

    public void saveClientDiscountId(long clientDiscountId) {
        setLongValue(KEY_CLIENT_DISCOUNT_ID, clientDiscountId);
    }

    public long getClientDiscountId() {
        return getLongValue(KEY_CLIENT_DISCOUNT_ID, -1L);
    }

    /**
     * Looks up the national currency by its saved id (default 1). If none is found, it falls back
     * to the first entry of Currencies.getList(), and returns null only when that list is also
     * empty.
     */
    public static Currency getCurrency() {
        Currency currency = Currencies.getById(_instance.getNationalCurrencyId());
        if (currency == null) {
            List<Currency> currencies = Currencies.getList();
            if (!currencies.isEmpty())
                return currencies.get(0);
        }
        return currency;
    }

    /**
     * Unlike getCurrency, no fallback is tried here: an unknown currency id gives false, both here
     * and in isRussian.
     */
    public static boolean isVietnam() {
        Currency currency = Currencies.getById(_instance.getNationalCurrencyId());
        return currency == null ? false : currency.isVietnamCurrency();
    }

    public static boolean isRussian() {
        Currency currency = Currencies.getById(_instance.getNationalCurrencyId());
        return currency == null ? false : currency.isRussianCurrency();
    }

    public static void saveCountryCode2(String countryCode2) {
        _instance.setStringValue(KEY_COUNTRY_CODE_2, countryCode2);
    }

    public static String getCountryCode2() {
        return _instance.getStringValue(KEY_COUNTRY_CODE_2, "");
    }

    /**
     * If no country code was saved, the empty default string is passed to
     * Country.getByCountryCode2.
     */
    public static Country getCountry() {
        return Country.getByCountryCode2(getCountryCode2());
    }

    /**
     * A null currency is replaced by the RUB entry from Currencies before saving. Both the
     * three-letter code and a full JSON copy of the currency are written.
     */
    public static void saveCurrency(Currency currency) {
        if (currency == null)
            currency = Currencies.getByCurrencyCode3("RUB");

        _instance.setStringValue(KEY_CURRENCY_CODE_3, currency.getCurrency_code());
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .serializeNulls()
                .create();
        _instance.setStringValue(KEY_CURRENCY, gson.toJson(currency, Currency.class));
    }

    /**
     * Returns an empty string when the saved staff id matches no staff, and getStaffPersonalId
     * behaves the same way.
     */
    public static String getStaffName() {
        Staff staff = Staffs.getStaff(_instance.getStaffId());
        if (staff != null)
            return staff.getUsername();
        return "";
    }

    public static String getStaffPersonalId() {
        Staff staff = Staffs.getStaff(_instance.getStaffId());
        if (staff != null)
            return staff.getPersonal_id();
        return "";
    }

    /**
     * Falls back to RUB's code when saveCurrency has never run.
     */
    public static String getCurrencyCode3() {
        return _instance.getStringValue(KEY_CURRENCY_CODE_3, CurrencyCode.RUB.getCurrencyCode3());
    }

    public void saveAdvancedPaymentId(int id) {
        setIntValue(KEY_ADVANCED_PAYMENT_ID, id);
    }

    public int getAdvancedPaymentId() {
        return getIntValue(KEY_ADVANCED_PAYMENT_ID, -1);
    }

    public void saveTaxationCode(int taxationCode) {
        setIntValue(KEY_TAXATION_CODE, taxationCode);
    }

    /**
     * Passes the saved code, or -1 if none was saved, to Taxation.createTaxationFromCode.
     */
    public Taxation getProfileTaxation() {
        return Taxation.createTaxationFromCode(getTaxationCode());
    }

    public int getTaxationCode() {
        return getIntValue(KEY_TAXATION_CODE, -1);
    }

    /**
     * Null when no locale has been saved.
     */
    public static String getLocale() {
        return _instance.getStringValue(KEY_LOCALE, null);
    }

    public static void setLocale(String locale) {
        _instance.setStringValue(KEY_LOCALE, locale);
    }

    /**
     * Empties the whole account preferences file, including keys, ids and document numbers, with a
     * synchronous commit.
     */
    public void clearOldAccountData() {
        mSharedPreferences.edit().clear().commit();
    }
}
