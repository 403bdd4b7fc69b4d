/*
 * Static helpers over the crypto payment email and activation code kept in AccountStorage, so
 * AccountStorage.createInstance must have run first.
 */
package com.solrelor.register.components.storages;

import android.text.TextUtils;

public class CryptoPaymentAccount {
    /**
     * Writes empty strings rather than removing the keys, after which isActivated reports false.
     */
    public static void removeActivationData() {
        AccountStorage.getInstance().setCryptoPaymentEmail("");
        AccountStorage.getInstance().setCryptoPaymentActivationCode("");
    }

    public static void saveActivationData(String email, String activateKey) {
        AccountStorage.getInstance().setCryptoPaymentEmail(email);
        AccountStorage.getInstance().setCryptoPaymentActivationCode(activateKey);
    }

    public static boolean isActivated() {
        return !TextUtils.isEmpty(getActivationCode()) && !TextUtils.isEmpty(getEmail());
    }

    /**
     * Shows the first half of the code, rounding down, so "abcdefgh" gives "abcd•••••" and a
     * seven-character code keeps three characters.
     */
    public static String getPartActivationCode() {
        String activationCode = getActivationCode();
        if (activationCode != null)
            activationCode = activationCode.substring(0, activationCode.length() / 2) + "•••••";
        return activationCode;
    }

    public static String getActivationCode() {
        return AccountStorage.getInstance().getCryptoPaymentActivationCode();
    }

    public static String getEmail() {
        return AccountStorage.getInstance().getCryptoPaymentEmail();
    }
}
