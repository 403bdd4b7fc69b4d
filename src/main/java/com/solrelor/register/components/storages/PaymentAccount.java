/*
 * Static helpers over the AccountStorage singleton keep the payment activation email and code as a
 * pair, report whether both are set, and give a masked code for display. A separate helper
 * switches four payment types in SettingProvider with one flag.
 */
package com.solrelor.register.components.storages;

import android.text.TextUtils;

import com.solrelor.register.components.enums.PaymentType;

public class PaymentAccount {

    /**
     * Empty strings are written instead of removing the keys, which is enough for isActivated to
     * return false because it tests TextUtils.isEmpty.
     */
    public static void removeActivationData() {
        AccountStorage.getInstance().setPaymentEmail("");
        AccountStorage.getInstance().setPaymentActivationCode("");
    }

    /**
     * One flag goes to all four payment types listed, so they are always enabled or disabled
     * together.
     */
    public static void setAllowIboxPaymentMethod(boolean allow){
        SettingProvider.setAllowPaymentMethod(PaymentType.CARD, allow);
        SettingProvider.setAllowPaymentMethod(PaymentType.SBERBANK, allow);
        SettingProvider.setAllowPaymentMethod(PaymentType.LINK, allow);
        SettingProvider.setAllowPaymentMethod(PaymentType.SBP, allow);
    }

    public static void saveActivationData(String email, String code) {
        AccountStorage.getInstance().setPaymentEmail(email);
        AccountStorage.getInstance().setPaymentActivationCode(code);
    }

    public static boolean isActivated() {
        return !TextUtils.isEmpty(getActivationCode()) && !TextUtils.isEmpty(getEmail());
    }

    public static String getPartActivationCode() {
        String code = getActivationCode();
        if (code == null) {
            return null;
        }
        // only the first half of the code is shown, the rest is masked
        String part = code.substring(0, code.length() / 2);
        // Integer division rounds down: a 7-character code keeps 3 characters before the fixed
        // mask, and an empty code yields the mask alone.
        return part + "•••••";
    }

    public static String getActivationCode() {
        return AccountStorage.getInstance().getPaymentActivationCode();
    }

    public static String getEmail() {
        return AccountStorage.getInstance().getPaymentEmail();
    }
}
