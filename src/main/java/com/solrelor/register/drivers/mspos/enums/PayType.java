/*
 * Payment kinds as the device numbers them, where the code is the ordinal: CASH is 0 through TARE
 * at 4. Two overloads fold the register's payment types and correction payment types into these
 * kinds.
 */
package com.solrelor.register.drivers.mspos.enums;

import androidx.annotation.NonNull;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.drivers.correction.CorrectionPaymentType;
import com.privevex.common.util.Util;

/**
 * Тип оплаты
 */
public enum PayType {
    CASH, CARD, BANK, VOUCHER, TARE;

    public int getCode() {
        return ordinal();
    }

    /**
     * Out-of-range codes give CASH instead of null.
     */
    public static PayType getByCode(int code) {
        if (code >= 0 && code < PayType.values().length) {
            return PayType.values()[code];
        }
        else {
            return CASH;
        }
    }

    /**
     * Every card-like method, including SBP and payment links, collapses to CARD. CASH and any
     * unlisted type give CASH. A null argument throws NullPointerException at the switch.
     */
    public static PayType getByPaymentType(PaymentType type) {
        switch (type) {
            case CARD_OTHER:
            case CARD:
            case SBERBANK:
            case LINK:
            case SBP:
                return CARD;

            case VOUCHER:
                return VOUCHER;

            case CASH:
            default:
                return CASH;
        }
    }

    /**
     * Compares with ==, so null and every non-ELECTRONIC type give CASH.
     */
    public static PayType getByPaymentType(CorrectionPaymentType type) {
        if (type == CorrectionPaymentType.ELECTRONIC) {
            return CARD;
        }
        return CASH;
    }

    /**
     * Only CARD and VOUCHER have their own labels; BANK and TARE take the cash label through the
     * default branch.
     */
    @NonNull
    public String getName() {
        switch (this) {
            case CARD:
                return Util.getString(R.string.mspos_pay_type_card);
            case VOUCHER:
                return Util.getString(R.string.payment_method_voucher);

            case CASH:
            default:
                return Util.getString(R.string.mspos_pay_type_cash);
        }
    }
}
