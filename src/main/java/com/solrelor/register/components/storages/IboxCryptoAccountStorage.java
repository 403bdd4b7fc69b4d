/*
 * Holds the crypto account's merchant profile and acquirer identifiers in its own
 * preferences-backed Storage singleton, built once by createInstance. The profile accessors and
 * most acquirer getters are static and act on the shared _instance. The setters, the crypto getter
 * and the link and crypto availability checks are instance methods, called on the object from
 * getInstance. Every read falls back to "" for a missing key, and a payment method counts as
 * available when its acquirer string is non-empty. clearAcquirers and clearOldAccountData each
 * remove one key group in a single commit.
 */
package com.solrelor.register.components.storages;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privevex.common.components.Storage;

public class IboxCryptoAccountStorage extends Storage {

    /**
     * Null until createInstance runs. Every static accessor dereferences it, so calling one
     * earlier throws a NullPointerException.
     */
    private static IboxCryptoAccountStorage _instance;

    /**
     * Double-checked creation; only the first call's Context is used. Because the constructor is
     * private, this is the only way to obtain an instance.
     */
    public static void createInstance(Context context) {
        if (_instance == null) {
            synchronized (IboxCryptoAccountStorage.class) {
                if (_instance == null) {
                    _instance = new IboxCryptoAccountStorage(context);
                }
            }
        }
    }

    /**
     * Null before createInstance.
     */
    public static IboxCryptoAccountStorage getInstance() {
        return _instance;
    }

    private IboxCryptoAccountStorage(Context context) {
        super(context);
    }
    /**
     * The suffix _ibox_crypto_account keeps this name apart from the main and link storages, which
     * reuse the same key strings.
     */
    @Override
    public String getSharedPreferencesName(Context context) {
        return context.getPackageName() + "_ibox_crypto_account";

    }

    /**
     * Six acquirer keys, all removed by clearAcquirers.
     */
    public final static String KEY_PAYMENT_CASH_ACQUIRER = "KEY_PAYMENT_CASH_ACQUIRER";
    public final static String KEY_PAYMENT_CARD_ACQUIRER = "KEY_PAYMENT_CARD_ACQUIRER";
    public final static String KEY_PAYMENT_CREDIT_ACQUIRER = "KEY_PAYMENT_CREDIT_ACQUIRER";
    public final static String KEY_PAYMENT_SBERBANK_ACQUIRER = "KEY_PAYMENT_SBERBANK_ACQUIRER";
    public final static String KEY_PAYMENT_LINK_ACQUIRER = "KEY_PAYMENT_LINK_ACQUIRER";
    public final static String KEY_PAYMENT_CRYPTO_ACQUIRER = "KEY_PAYMENT_CRYPTO_ACQUIRER";

    /**
     * Five profile keys, all removed by clearOldAccountData. Unlike the main and link storages,
     * this class keeps no numeric id key.
     */
    public final static String KEY_BANK_NAME = "BANK_NAME";
    public final static String KEY_CLIENT_NAME = "CLIENT_NAME";
    public final static String KEY_CLIENT_LEGAL_NAME = "CLIENT_LEGAL_NAME";
    public final static String KEY_CLIENT_PHONE = "CLIENT_PHONE";
    public final static String KEY_CLIENT_WEB = "CLIENT_WEB";

    /**
     * Static, so it can be called without getInstance, but it still needs createInstance to have
     * run. It writes the five fields one setter at a time.
     */
    public static void save(String bankName, String clientName, String clientLegalName,
                     String clientPhone, String clientWeb ) {
        saveBankName(bankName);
        saveClientName(clientName);
        saveClientLegalName(clientLegalName);
        saveClientPhone(clientPhone);
        saveClientWeb(clientWeb);
    }

    public static void saveBankName(String bankName) {
        _instance.setStringValue(KEY_BANK_NAME, bankName);
    }

    public static String getBankName() {
        return _instance.getStringValue(KEY_BANK_NAME, "");
    }

    public static void saveClientName(String clientName) {
        _instance.setStringValue(KEY_CLIENT_NAME, clientName);
    }

    public static String getClientName() {
        return _instance.getStringValue(KEY_CLIENT_NAME, "");
    }

    public static void saveClientLegalName(String clientLegalName) {
        _instance.setStringValue(KEY_CLIENT_LEGAL_NAME, clientLegalName);
    }

    public static String getClientLegalName() {
        return _instance.getStringValue(KEY_CLIENT_LEGAL_NAME, "");
    }

    public static void saveClientPhone(String clientPhone) {
        _instance.setStringValue(KEY_CLIENT_PHONE, clientPhone);
    }

    public static String getClientPhone() {
        return _instance.getStringValue(KEY_CLIENT_PHONE, "");
    }
    public static void saveClientWeb(String clientWeb) {
        _instance.setStringValue(KEY_CLIENT_WEB, clientWeb);
    }

    public static String getClientWeb() {
        return _instance.getStringValue(KEY_CLIENT_WEB, "");
    }

    public static String getPaymentCashAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_CASH_ACQUIRER, "");
    }

    public void setPaymentCashAcquirer(String value) {
        setStringValue(KEY_PAYMENT_CASH_ACQUIRER, value);
    }

    public static String getPaymentCardAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_CARD_ACQUIRER, "");
    }
    /**
     * Available when the stored card acquirer is non-empty; null and "" both count as empty under
     * TextUtils.isEmpty.
     */
    public static boolean isPaymentCardAvailable() {
        return !TextUtils.isEmpty(getPaymentCardAcquirer());
    }
    public void setPaymentCardAcquirer(String value) {
        setStringValue(KEY_PAYMENT_CARD_ACQUIRER, value);
    }

    public static String getPaymentCreditAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_CREDIT_ACQUIRER, "");
    }

    public void setPaymentCreditAcquirer(String value) {
        setStringValue(KEY_PAYMENT_CREDIT_ACQUIRER, value);
    }

    public static String getPaymentSberbankAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_SBERBANK_ACQUIRER, "");
    }
    public static boolean isPaymentSberbankAvailable() {
        return !TextUtils.isEmpty(getPaymentSberbankAcquirer());
    }

    public void setPaymentSberbankAcquirer(String value) {
        setStringValue(KEY_PAYMENT_SBERBANK_ACQUIRER, value);
    }

    public static String getPaymentLinkAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_LINK_ACQUIRER, "");
    }
    /**
     * Reads through the receiver rather than _instance. Since the constructor is private and
     * createInstance makes only one object, the two are the same.
     */
    public String getPaymentCryptoAcquirer() {
        return getStringValue(KEY_PAYMENT_CRYPTO_ACQUIRER, "");
    }
    /**
     * Instance method that delegates to the static link getter, so it actually reads _instance.
     */
    public boolean isPaymentLinkAvailable() {
        return !TextUtils.isEmpty(getPaymentLinkAcquirer());
    }
    public boolean isPaymentCryptoAvailable() {
        return !TextUtils.isEmpty(getPaymentCryptoAcquirer());
    }

    public void setPaymentLinkAcquirer(String value) {
        setStringValue(KEY_PAYMENT_LINK_ACQUIRER, value);
    }

    public void setPaymentCryptoAcquirer(String value) { setStringValue(KEY_PAYMENT_CRYPTO_ACQUIRER, value); }

    /**
     * Removes all six acquirer keys with one editor and one synchronous commit; the profile fields
     * survive.
     */
    public void clearAcquirers() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(KEY_PAYMENT_CARD_ACQUIRER);
        editor.remove(KEY_PAYMENT_CASH_ACQUIRER);
        editor.remove(KEY_PAYMENT_CREDIT_ACQUIRER);
        editor.remove(KEY_PAYMENT_SBERBANK_ACQUIRER);
        editor.remove(KEY_PAYMENT_LINK_ACQUIRER);
        editor.remove(KEY_PAYMENT_CRYPTO_ACQUIRER);
        editor.commit();
    }

    /**
     * Removes the five profile keys in one commit and leaves the acquirer keys in place.
     */
    public void clearOldAccountData() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.remove(KEY_BANK_NAME);
        editor.remove(KEY_CLIENT_NAME);
        editor.remove(KEY_CLIENT_LEGAL_NAME);
        editor.remove(KEY_CLIENT_PHONE);
        editor.remove(KEY_CLIENT_WEB);

        editor.commit();
    }
}
