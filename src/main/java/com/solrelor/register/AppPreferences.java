package com.solrelor.register;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentType;
import com.privevex.common.util.Util;

/**
 * The app's fixed feature switches, and the device-deactivated flag, which is kept in the
 * preferences so that it outlives a restart.
 */
public final class AppPreferences {
    public static final boolean ALLOW_CREDIT = true;
    public static final String INTENT_PRINTING_NOTIFICATION = "com.solrelor.register.INTENT_PRINTING_NOTIFICATION";

    private static final String PREFERENCES_NAME = "app_preferences";
    private static final String KEY_DEVICE_DEACTIVATED = "KEY_DEVICE_DEACTIVATED";

    private AppPreferences() {
    }

    /** Whether the payment terminal is asked if a payment can still be cancelled or returned. */
    public static boolean usedIboxRefundParams() {
        return true;
    }

    /** Whether marking codes are validated on the fiscal device before a sale or refund. */
    public static boolean checkMarkingData() {
        return true;
    }

    public static boolean usedSpecialTaxation() {
        return true;
    }

    /** Whether the payment property (full payment, prepayment, ...) is set on products and receipts. */
    public static boolean usedPaymentProperty() {
        return true;
    }

    public static boolean usedTaxation() {
        return true;
    }

    /** The pay type of a final receipt after a 100% prepayment. */
    public static PayType prepaymentPayType() {
        return PayType.voucher;
    }

    public static PaymentType prepaymentPaymentType() {
        return PaymentType.VOUCHER;
    }

    public static boolean isDeviceDeactivated() {
        return preferences().getBoolean(KEY_DEVICE_DEACTIVATED, false);
    }

    public static void setDeviceDeactivated(boolean deactivated) {
        preferences().edit().putBoolean(KEY_DEVICE_DEACTIVATED, deactivated).apply();
    }

    private static SharedPreferences preferences() {
        return Util.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
