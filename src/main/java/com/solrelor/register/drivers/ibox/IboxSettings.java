/*
 * Holds an ibox email and activation code. An instance is built either from the stored payment
 * account or by parsing a JSON settings string with Gson, and toString serialises it back to
 * pretty-printed JSON. The settings count as empty when either value is null or empty.
 */
package com.solrelor.register.drivers.ibox;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solrelor.register.components.storages.PaymentAccount;
import com.privevex.common.util.AppLogger;

public class IboxSettings {
    private String email = "";
    private String activationCode = "";

    public IboxSettings() {
        //Нужно для парсинга по умолчанию
    }

    public IboxSettings(String email, String activationCode) {
        this.email = email;
        this.activationCode = activationCode;
    }

    public static IboxSettings fromPaymentAccount() {
        return new IboxSettings(
                PaymentAccount.getEmail(),
                PaymentAccount.getActivationCode()
        );
    }

    public String getEmail() {
        return email;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(getEmail()) || TextUtils.isEmpty(getActivationCode());
    }

    /**
     * Empty input, or an exception thrown by Gson, returns an instance with both fields empty; the
     * exception is logged and not rethrown. JSON that omits a field leaves that field at its
     * empty-string default.
     */
    public static IboxSettings parse(String settings) {
        IboxSettings iboxSettings = new IboxSettings();

        if (TextUtils.isEmpty(settings)) {
            return iboxSettings;
        }

        try {
            iboxSettings = new Gson().fromJson(settings, IboxSettings.class);
        } catch (Exception ex) {
            AppLogger.log("IboxSettings parse ex = " + ex);
        }

        return iboxSettings;
    }

    @Override
    public String toString() {
        return new GsonBuilder()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create()
                .toJson(this, IboxSettings.class);
    }
}
