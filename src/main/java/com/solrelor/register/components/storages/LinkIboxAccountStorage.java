/*
 * Holds the link-payment account's merchant profile, numeric id and single acquirer identifier in
 * a separate preferences-backed Storage singleton, created once by createInstance. Profile
 * accessors go through the shared _instance, and reads default to "" or 0. Link payment counts as
 * available when the stored acquirer string is non-empty. clearAcquirers drops the acquirer key
 * and clearOldAccountData drops the six profile keys, each in one commit.
 */
package com.solrelor.register.components.storages;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privevex.common.components.Storage;

public class LinkIboxAccountStorage extends Storage {

    /**
     * Null until createInstance runs; accessors that dereference it throw a NullPointerException
     * before then.
     */
    private static LinkIboxAccountStorage _instance;

    /**
     * Double-checked creation; later calls keep the first instance and ignore their Context.
     */
    public static void createInstance(Context context) {
        if (_instance == null) {
            synchronized (LinkIboxAccountStorage.class) {
                if (_instance == null) {
                    _instance = new LinkIboxAccountStorage(context);
                }
            }
        }
    }

    public static LinkIboxAccountStorage getInstance() {
        return _instance;
    }

    private LinkIboxAccountStorage(Context context) {
        super(context);
    }
    /**
     * The suffix _ibox_account_link separates this storage's name from the main and crypto ones,
     * which share key strings with it.
     */
    @Override
    public String getSharedPreferencesName(Context context) {
        return context.getPackageName() + "_ibox_account_link";

    }
    public final static String KEY_PAYMENT_LINK_ACQUIRER = "KEY_PAYMENT_LINK_ACQUIRER";
    public final static String KEY_BANK_NAME = "BANK_NAME";
    public final static String KEY_CLIENT_NAME = "CLIENT_NAME";
    public final static String KEY_CLIENT_LEGAL_NAME = "CLIENT_LEGAL_NAME";
    public final static String KEY_CLIENT_PHONE = "CLIENT_PHONE";
    public final static String KEY_CLIENT_WEB = "CLIENT_WEB";
    public final static String KEY_IBOX_ID = "IBOX_ID";

    /**
     * Writes the six profile fields through their setters in argument order.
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

    public void saveBankName(String bankName) {
        _instance.setStringValue(KEY_BANK_NAME, bankName);
    }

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
    public void saveIboxId(int iboxId) {
        _instance.setIntValue(KEY_IBOX_ID, iboxId);
    }

    /**
     * Returns 0 when no id has been saved or after clearOldAccountData.
     */
    public int getIboxId() {
        return _instance.getIntValue(KEY_IBOX_ID, 0);
    }

    public String getPaymentLinkAcquirer() {
        return _instance.getStringValue(KEY_PAYMENT_LINK_ACQUIRER, "");
    }
    /**
     * True only for a non-empty stored acquirer, so storing "" disables link payment.
     */
    public boolean isPaymentLinkAvailable() {
        return !TextUtils.isEmpty(getPaymentLinkAcquirer());
    }

    public void setPaymentLinkAcquirer(String value) {
        setStringValue(KEY_PAYMENT_LINK_ACQUIRER, value);
    }

    /**
     * Removes the only acquirer key and commits synchronously.
     */
    public void clearAcquirers() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(KEY_PAYMENT_LINK_ACQUIRER);
        editor.commit();
    }

    /**
     * Removes the six profile keys in one commit; the link acquirer stays.
     */
    public void clearOldAccountData() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.remove(KEY_BANK_NAME);
        editor.remove(KEY_CLIENT_NAME);
        editor.remove(KEY_CLIENT_LEGAL_NAME);
        editor.remove(KEY_CLIENT_PHONE);
        editor.remove(KEY_CLIENT_WEB);
        editor.remove(KEY_IBOX_ID);

        editor.commit();
    }
}
