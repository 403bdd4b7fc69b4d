/*
 * Holds the receipt recipient's email and phone and the chosen receipt-sending method in a
 * separate preferences file, named after the package plus "_clientInfo", using the Storage base
 * class. Two pairs of contact values are kept. The plain pair ignores empty input and is cleared
 * only through its remove methods, while the finalize pair stores whatever is passed and logs it.
 * createInstance must run before getInstance returns anything but null.
 */
package com.solrelor.register.components.storages;

import android.content.Context;
import android.text.TextUtils;

import com.solrelor.register.components.enums.SendReceiptMethod;
import com.privevex.common.components.Storage;
import com.privevex.common.util.AppLogger;

public class ClientInfoProvider extends Storage {

    private static ClientInfoProvider _instance;

    private static final String KEY_CLIENT_EMAIL = "KEY_CLIENT_EMAIL";
    private static final String KEY_CLIENT_PHONE = "KEY_CLIENT_PHONE";

    private static final String KEY_FINALIZE_CLIENT_EMAIL = "KEY_FINALIZE_CLIENT_EMAIL";
    private static final String KEY_FINALIZE_CLIENT_PHONE = "KEY_FINALIZE_CLIENT_PHONE";

    private static final String KEY_SEND_RECEIPT_METHOD = "KEY_SEND_RECEIPT_METHOD";

    public static void createInstance(Context context) {
        if (_instance == null)
            synchronized (ClientInfoProvider.class) {
                if (_instance == null)
                    _instance = new ClientInfoProvider(context);
            }
    }

    public static ClientInfoProvider getInstance() {
        return _instance;
    }

    private ClientInfoProvider(Context context) {
        super(context);
    }

    @Override
    public String getSharedPreferencesName(Context context) {
        return context.getPackageName() + "_clientInfo";
    }

    /**
     * Null or empty input is skipped, so an empty value cannot overwrite a saved email;
     * removeClientEmail is the way to clear it. setClientPhone works the same way.
     */
    public void setClientEmail(String value) {
        if (TextUtils.isEmpty(value))
            return;
        setStringValue(KEY_CLIENT_EMAIL, value);
    }

    public String getClientEmail() {
        return getStringValue(KEY_CLIENT_EMAIL, "");
    }

    public boolean removeClientEmail() {
        return removeKey(KEY_CLIENT_EMAIL);
    }

    /**
     * Stores any value, empty included, and writes it to the app log first; setFinalizeClientPhone
     * does the same.
     */
    public void setFinalizeClientEmail(String value) {
        AppLogger.log("setFinalizeClientEmail = " + value);
        setStringValue(KEY_FINALIZE_CLIENT_EMAIL, value);
    }

    public String getFinalizeClientEmail() {
        return getStringValue(KEY_FINALIZE_CLIENT_EMAIL, "");
    }

    public void setClientPhone(String value) {
        if (TextUtils.isEmpty(value))
            return;
        setStringValue(KEY_CLIENT_PHONE, value);
    }

    public String getClientPhone() {
        return getStringValue(KEY_CLIENT_PHONE, "");
    }

    public boolean removeClientPhone() {
        return removeKey(KEY_CLIENT_PHONE);
    }

    public void setFinalizeClientPhone(String value) {
        AppLogger.log("setFinalizeClientPhone = " + value);
        setStringValue(KEY_FINALIZE_CLIENT_PHONE, value);
    }

    public String getFinalizeClientPhone() {
        return getStringValue(KEY_FINALIZE_CLIENT_PHONE, "");
    }

    public void setSendReceiptMethod(SendReceiptMethod method) {
        setIntValue(KEY_SEND_RECEIPT_METHOD, method.getId());
    }

    /**
     * If no method has been saved, id 0 is passed to SendReceiptMethod.Companion.getById.
     */
    public SendReceiptMethod getReceiptMethod() {
        int id = getIntValue(KEY_SEND_RECEIPT_METHOD, 0);
        return SendReceiptMethod.Companion.getById(id);
    }
}
