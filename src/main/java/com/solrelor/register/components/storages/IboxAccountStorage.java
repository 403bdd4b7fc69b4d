/*
 * Keeps the main account's merchant profile and its per-payment-method acquirer identifiers in a
 * process-wide Storage singleton, which createInstance builds once from a Context and getInstance
 * hands out. Profile fields (bank and client names, phone, web, an int id and an access code) and
 * acquirer strings are written by key through the inherited setStringValue and setIntValue, and
 * reads fall back to "" or 0 for absent keys. A stored payment method counts as available when its
 * acquirer string is non-empty, and SBP combines two stored variants. clearAcquirers and
 * clearOldAccountData each drop one group of keys in a single editor batch, so either part can be
 * reset on its own.
 */
package com.solrelor.register.components.storages;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privevex.common.components.Storage;

public class IboxAccountStorage extends Storage {

    /**
     * The single shared instance. It is null until createInstance runs, and every accessor below
     * that dereferences it, including the static getIboxId, throws a NullPointerException before
     * then.
     */
    private static IboxAccountStorage _instance;

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing first callers from both
     * constructing one. A Context passed on any later call is ignored.
     */
    public static void createInstance(Context context) {
        if (_instance == null) {
            synchronized (IboxAccountStorage.class) {
                if (_instance == null) {
                    _instance = new IboxAccountStorage(context);
                }
            }
        }
    }

    /**
     * Returns null if createInstance has not been called yet.
     */
    public static IboxAccountStorage getInstance() {
        return _instance;
    }

    IboxAccountStorage(Context context) {
        super(context);
    }
    /**
     * Builds the name from the package plus a fixed suffix, so package com.example gives
     * com.example_ibox_account. The crypto and link storages use other suffixes, which keeps the
     * names apart even though they reuse the same key strings.
     */
    @Override
    public String getSharedPreferencesName(Context context) {
        return context.getPackageName() + "_ibox_account";

    }

    /**
     * Fixed acquirer values returned by the cash, prepaid, credit and other-card getters below.
     */
    public final static String VALUE_PAYMENT_CASH_ACQUIRER = "CASH";
    public final static String VALUE_PAYMENT_PREPAID_ACQUIRER = "PREPAID";
    public final static String VALUE_PAYMENT_CREDIT_ACQUIRER = "CREDIT";
    public final static String VALUE_PAYMENT_OTHER_CARD_ACQUIRER = "OUTERCARD";
    /**
     * Preference keys for acquirer identifiers; clearAcquirers removes every one of these ten.
     */
    public final static String KEY_PAYMENT_CASH_ACQUIRER = "KEY_PAYMENT_CASH_ACQUIRER";
    public final static String KEY_PAYMENT_CARD_ACQUIRER = "KEY_PAYMENT_CARD_ACQUIRER";
    public final static String KEY_PAYMENT_OTHER_CARD_ACQUIRER = "KEY_PAYMENT_OTHER_CARD_ACQUIRER";
    public final static String KEY_PAYMENT_CREDIT_ACQUIRER = "KEY_PAYMENT_CREDIT_ACQUIRER";
    public final static String KEY_PAYMENT_SBERBANK_ACQUIRER = "KEY_PAYMENT_SBERBANK_ACQUIRER";
    public final static String KEY_PAYMENT_SBP_FIMI_ACQUIRER = "KEY_PAYMENT_SBP_FIMI_ACQUIRER";
    public final static String KEY_PAYMENT_SBP_ISO8583PSB_ACQUIRER = "KEY_PAYMENT_SBP_ISO8583PSB_ACQUIRER";
    public final static String KEY_PAYMENT_LINK_ACQUIRER = "KEY_PAYMENT_LINK_ACQUIRER";
    public final static String KEY_PAYMENT_PREPAID_ACQUIRER = "KEY_PAYMENT_PREPAID_ACQUIRER";
    public final static String KEY_PAYMENT_CRYPTO_ACQUIRER = "KEY_PAYMENT_CRYPTO_ACQUIRER";

    /**
     * Preference keys for the account profile. clearOldAccountData removes these seven, including
     * the access code, and clearAcquirers leaves them alone.
     */
    public final static String KEY_BANK_NAME = "BANK_NAME";
    public final static String KEY_CLIENT_NAME = "CLIENT_NAME";
    public final static String KEY_CLIENT_LEGAL_NAME = "CLIENT_LEGAL_NAME";
    public final static String KEY_CLIENT_PHONE = "CLIENT_PHONE";
    public final static String KEY_CLIENT_WEB = "CLIENT_WEB";
    public final static String KEY_IBOX_ID = "IBOX_ID";
    public final static String KEY_TAP2GO_ACCESS_CODE = "KEY_TAP2GO_ACCESS_CODE";

    /**
     * Writes the six profile fields through their individual setters in argument order. The access
     * code is not part of this call and is set separately through setTap2GoAccessCode.
     */
    public void save(String bankName, String clientName, String clientLegalName,
                     String clientPhone, String clientWeb, int iboxId) {
        saveBankName(bankName);
        saveClientName(clientName);
        saveClientLegalName(clientLegalName);
        saveClientPhone(clientPhone);
        saveClientWeb(clientWeb);
        saveIboxId(iboxId);
    }

    /**
     * Goes through the shared _instance, like the other profile accessors, so createInstance must
     * have run first.
     */
    public void saveBankName(String bankName) {
        _instance.setStringValue(KEY_BANK_NAME, bankName);
    }

    /**
     * Returns "" when no bank name has been saved or after clearOldAccountData.
     */
    public String getBankName() {
        return _instance.getStringValue(KEY_BANK_NAME, "");
    }

    public void saveClientName(String clientName) {
        _instance.setStringValue(KEY_CLIENT_NAME, clientName);
    }

    public String getClientName() {
        return _instance.getStringValue(KEY_CLIENT_NAME, "");
    }

    public void saveClientLegalName(String clientLegalName) {
        _instance.setStringValue(KEY_CLIENT_LEGAL_NAME, clientLegalName);
    }

    public String getClientLegalName() {
        return _instance.getStringValue(KEY_CLIENT_LEGAL_NAME, "");
    }

    public void saveClientPhone(String clientPhone) {
        _instance.setStringValue(KEY_CLIENT_PHONE, clientPhone);
    }

    public String getClientPhone() {
        return _instance.getStringValue(KEY_CLIENT_PHONE, "");
    }
    public void saveClientWeb(String clientWeb) {
        _instance.setStringValue(KEY_CLIENT_WEB, clientWeb);
    }

    public String getClientWeb() {
        return _instance.getStringValue(KEY_CLIENT_WEB, "");
    }
    /**
     * Stored as an int, unlike the string profile fields.
     */
    public void saveIboxId(int iboxId) {
        _instance.setIntValue(KEY_IBOX_ID, iboxId);
    }

    /**
     * Static, unlike the other profile getters, so callers can read it without getInstance.
     * Returns 0 when nothing is stored.
     */
    public static int getIboxId() {
        return _instance.getIntValue(KEY_IBOX_ID, 0);
    }

    public String getPaymentCashAcquirer() { return VALUE_PAYMENT_CASH_ACQUIRER; }
    public void setPaymentCashAcquirer(String value) {
        setStringValue(KEY_PAYMENT_CASH_ACQUIRER, value);
    }

    public String getPaymentCreditAcquirer() { return VALUE_PAYMENT_CREDIT_ACQUIRER; }
    public String getPaymentPrepaidAcquirer() { return VALUE_PAYMENT_PREPAID_ACQUIRER; }
    public String getPaymentOtherCardAcquirer() { return VALUE_PAYMENT_OTHER_CARD_ACQUIRER; }

    public void setPaymentPrepaidAcquirer(String value) {
        setStringValue(KEY_PAYMENT_PREPAID_ACQUIRER, value);
    }

    public boolean isPaymentCashAvailable() { return true; }
    public boolean isPaymentOtherCardAvailable() { return true; }
    public boolean isPaymentPrepaidAvailable() { return true; }


    /**
     * Returns "" when unset; isPaymentCardAvailable relies on that default.
     */
    public String getPaymentCardAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_CARD_ACQUIRER, "");
    }
    /**
     * TextUtils.isEmpty treats both null and "" as empty, so storing "" through
     * setPaymentCardAcquirer turns card payment off just as clearing does.
     */
    public boolean isPaymentCardAvailable() {
        return !TextUtils.isEmpty(getPaymentCardAcquirer());
    }
    public void setPaymentCardAcquirer(String value) {
        setStringValue(KEY_PAYMENT_CARD_ACQUIRER, value);
    }

    public void setPaymentOtherCardAcquirer(String value) {
        setStringValue(KEY_PAYMENT_OTHER_CARD_ACQUIRER, value);
    }

    public void setPaymentCreditAcquirer(String value) {
        setStringValue(KEY_PAYMENT_CREDIT_ACQUIRER, value);
    }

    public String getPaymentSberbankAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_SBERBANK_ACQUIRER, "");
    }
    /**
     * Uses the same non-empty rule as card availability.
     */
    public boolean isPaymentSberbankAvailable() {
        return !TextUtils.isEmpty(getPaymentSberbankAcquirer());
    }

    public void setPaymentSberbankAcquirer(String value) {
        setStringValue(KEY_PAYMENT_SBERBANK_ACQUIRER, value);
    }

    public void setPaymentSbpFimiAcquirer(String value) {
        setStringValue(KEY_PAYMENT_SBP_FIMI_ACQUIRER, value);
    }

    public void setPaymentSbpIso8583PsbAcquirer(String value) {
        setStringValue(KEY_PAYMENT_SBP_ISO8583PSB_ACQUIRER, value);
    }

    /**
     * Prefers the ISO8583 PSB acquirer when it is non-empty and otherwise falls back to the FIMI
     * one. For example, PSB "" with FIMI "F1" gives "F1", PSB "P1" gives "P1" whatever FIMI holds,
     * and both unset give "".
     */
    public String getPaymentSbpAcquirer() {
        return isPaymentSbpIso8583PsbAvailable() ? getPaymentSbpIso8583PsbAcquirer() : getPaymentSbpFimiAcquirer();
    }

    public String getPaymentSbpFimiAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_SBP_FIMI_ACQUIRER, "");
    }

    public String getPaymentSbpIso8583PsbAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_SBP_ISO8583PSB_ACQUIRER, "");
    }

    public boolean isPaymentSbpFimiAvailable() {
        return !TextUtils.isEmpty(getPaymentSbpFimiAcquirer());
    }

    public boolean isPaymentSbpIso8583PsbAvailable() {
        return !TextUtils.isEmpty(getPaymentSbpIso8583PsbAcquirer());
    }

    /**
     * True if either SBP variant is configured, which matches exactly the cases in which
     * getPaymentSbpAcquirer returns a non-empty value.
     */
    public boolean isPaymentSbpAvailable() {
        return isPaymentSbpIso8583PsbAvailable() || isPaymentSbpFimiAvailable();
    }

    public String getPaymentLinkAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_LINK_ACQUIRER, "");
    }
    public String getPaymentCryptoAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_CRYPTO_ACQUIRER, "");
    }
    public boolean isPaymentLinkAvailable() {
        return !TextUtils.isEmpty(getPaymentLinkAcquirer());
    }
    /**
     * Available exactly when a non-empty crypto acquirer is stored, as with the other stored
     * acquirers.
     */
    public boolean isPaymentCryptoAvailable() { return !TextUtils.isEmpty(getPaymentCryptoAcquirer()); }

    public void setPaymentLinkAcquirer(String value) {
        setStringValue(KEY_PAYMENT_LINK_ACQUIRER, value);
    }

    public void setPaymentCryptoAcquirer(String value) {
        setStringValue(KEY_PAYMENT_CRYPTO_ACQUIRER, value);
    }

    /**
     * Kept under a profile key, so clearOldAccountData removes it and clearAcquirers does not.
     */
    public void setTap2GoAccessCode(String value) {
        setStringValue(KEY_TAP2GO_ACCESS_CODE, value);
    }

    public String getTap2GoAccessCode() {
        return _instance.getStringValue(KEY_TAP2GO_ACCESS_CODE, "");
    }

    /**
     * Queues all ten acquirer removals on one editor and applies them with a single commit, which
     * writes synchronously on the calling thread. Afterwards the card, Sberbank, SBP, link and
     * crypto getters return "" and their availability checks return false.
     */
    public void clearAcquirers() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(KEY_PAYMENT_CARD_ACQUIRER);
        editor.remove(KEY_PAYMENT_CASH_ACQUIRER);
        editor.remove(KEY_PAYMENT_OTHER_CARD_ACQUIRER);
        editor.remove(KEY_PAYMENT_CREDIT_ACQUIRER);
        editor.remove(KEY_PAYMENT_SBERBANK_ACQUIRER);
        editor.remove(KEY_PAYMENT_LINK_ACQUIRER);
        editor.remove(KEY_PAYMENT_SBP_FIMI_ACQUIRER);
        editor.remove(KEY_PAYMENT_SBP_ISO8583PSB_ACQUIRER);
        editor.remove(KEY_PAYMENT_CRYPTO_ACQUIRER);
        editor.remove(KEY_PAYMENT_PREPAID_ACQUIRER);
        editor.commit();
    }

    /**
     * Removes the seven profile keys in one commit and leaves the acquirer keys in place; call
     * clearAcquirers as well to reset both groups.
     */
    public void clearOldAccountData() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.remove(KEY_BANK_NAME);
        editor.remove(KEY_CLIENT_NAME);
        editor.remove(KEY_CLIENT_LEGAL_NAME);
        editor.remove(KEY_CLIENT_PHONE);
        editor.remove(KEY_CLIENT_WEB);
        editor.remove(KEY_IBOX_ID);
        editor.remove(KEY_TAP2GO_ACCESS_CODE);

        editor.commit();
    }
}
