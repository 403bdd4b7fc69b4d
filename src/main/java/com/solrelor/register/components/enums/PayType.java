/*
 * Lists payment methods with a numeric id and a string resource for the display name, and converts
 * from PaymentType. card and card_other share one name resource. Unknown ids fall back to cash.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;

public enum PayType {
    cash(1, R.string.cash_method),
    card(2, R.string.card_method),
    card_other (3, R.string.card_method),
    sbp(4, R.string.detail_payment_method_sbp),
    ecom(5, R.string.detail_payment_method_link),
    crypto(6, R.string.detail_payment_method_crypto),
    sberbank(99999, R.string.detail_payment_method_sberbank),
    voucher (11, R.string.detail_payment_method_prepayment);

    private final int id;
    private final int name;

    PayType(int id, int name) {
        this.id = id;
        this.name = name;
    }

    /**
     * VOUCHER is mapped to cash here. CREDIT has no case, so it reaches the throw below, and a
     * null argument throws NullPointerException from the switch.
     */
    public static PayType fromPaymentType(PaymentType paymentType) {
        switch (paymentType) {
            case CARD: {
                return card;
            }
            case CARD_OTHER: {
                return card_other;
            }
            case VOUCHER: {
                return cash;
            }
            case CASH: {
                return PayType.cash;
            }
            case LINK: {
                return ecom;
            }
            case CRYPTO: {
                return PayType.crypto;
            }
            case SBERBANK: {
                return sberbank;
            }
            case SBP: {
                return sbp;
            }
        }
        throw new RuntimeException("unknown PaymentType");
    }

    public int getId() {
        return id;
    }

    public int getNameRes() {
        return name;
    }

    public static PayType getByCode(int code) {
        // Starting from cash means any unmatched code, e.g. 7, returns cash instead of null.
        PayType result = cash;

        for (PayType type : values()) {
            if (type.getId() == code) {
                result = type;
                break;
            }
        }

        return result;
    }
}
