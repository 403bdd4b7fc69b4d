/*
 * Static helpers that keep link-payment activation state, an email and an activation code, in
 * AccountStorage. They also switch a fixed set of payment types on or off through SettingProvider.
 */
package com.solrelor.register.components.storages;

import android.text.TextUtils;

import com.solrelor.register.components.enums.PaymentType;

public class LinkPaymentAccount {

    /**
     * Sets both values to "" instead of removing them, which is enough to make isActivated return
     * false.
     */
    public static void removeActivationData() {
        AccountStorage.getInstance().setLinkPaymentEmail("");
        AccountStorage.getInstance().setLinkPaymentActivationCode("");
    }

    /**
     * Toggles card, Sberbank, link and SBP together; other payment types keep their settings.
     */
    public static void setAllowIboxPaymentMethod(boolean allow) {
        SettingProvider.setAllowPaymentMethod(PaymentType.CARD, allow);
        SettingProvider.setAllowPaymentMethod(PaymentType.SBERBANK, allow);
        SettingProvider.setAllowPaymentMethod(PaymentType.LINK, allow);
        SettingProvider.setAllowPaymentMethod(PaymentType.SBP, allow);
   }

    public static void saveActivationData(String email, String activationCode) {
        AccountStorage.getInstance().setLinkPaymentEmail(email);
        AccountStorage.getInstance().setLinkPaymentActivationCode(activationCode);
    }

    /**
     * Activated only when both the code and the email are non-empty.
     */
    public static boolean isActivated() {
        return !TextUtils.isEmpty(getActivationCode()) &&
               !TextUtils.isEmpty(getEmail());
    }

    /**
     * Keeps the first half of the code, rounding down, then appends a fixed mask. For example,
     * "ABCDEF" gives "ABC•••••", "ABCDE" gives "AB•••••", "" gives just the mask, and null stays
     * null.
     */
    public static String getPartActivationCode() {
        String activationCode = getActivationCode();
        return activationCode != null ? activationCode.substring(0, activationCode.length() / 2) + "•••••" : null;
    }

    public static String getActivationCode() {
        return AccountStorage.getInstance().getLinkPaymentActivationCode();
    }

    public static String getEmail() {
        return AccountStorage.getInstance().getLinkPaymentEmail();
    }
}
