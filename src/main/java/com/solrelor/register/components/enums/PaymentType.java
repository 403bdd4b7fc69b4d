/*
 * Lists payment methods with a numeric code, a name string resource and an icon drawable, and
 * offers three overlapping group predicates. Codes run 0 to 8 in declaration order, but lookup
 * goes by code, not by ordinal. CASH and CREDIT share the cash icon.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;

public enum PaymentType {
    CASH(0, R.string.payment_method_cash, R.drawable.cash),
    CREDIT(1, R.string.payment_method_credit, R.drawable.cash),
    CARD(2, R.string.payment_method_card_2can, R.drawable.card_2_can),
    CARD_OTHER(3, R.string.payment_method_card_other, R.drawable.card),
    SBERBANK(4, R.string.payment_method_sberbank, R.drawable.sberbank),
    LINK(5, R.string.payment_method_link, R.drawable.payment_reference),
    CRYPTO(6, R.string.payment_method_crypto, R.drawable.ic_bitcoin),
    VOUCHER(7, R.string.payment_method_voucher, R.drawable.ic_prepayment),
    SBP(8, R.string.payment_method_sbp, R.drawable.ic_sbp);

    private final int mCode;
    /**
     * mPaymentNameRes holds a string resource id, passed in as paymentNameRes.
     */
    private final int mPaymentNameRes;
    private final int mIconRes;

    PaymentType(int code, int paymentNameRes, int drawable) {
        mCode = code;
        mPaymentNameRes = paymentNameRes;
        mIconRes = drawable;
    }

    public int getCode () {
        return mCode;
    }

    public int getPaymentNameRes () {
        return mPaymentNameRes;
    }

    public int getIconRes(){
        return mIconRes;
    }

    public static PaymentType getByCode (int code) {
        // Seeded with CASH so that an unknown code, e.g. 9, returns CASH and never null.
        PaymentType result = CASH;
        for (PaymentType paymentType : values()) {
            if (paymentType.getCode() == code) {
                result = paymentType;
                break;
            }
        }
        return result;
    }

    /**
     * Covers CARD, LINK and SBP. SBERBANK is left out here, unlike in isCardGroup.
     */
    public boolean isCardOrLink () {
        return this == CARD || this == LINK || this == SBP;
    }

    public boolean isCardGroup () {
        return this == CARD || this == LINK || this == SBP || this == SBERBANK;
    }

    /**
     * The same set as isCardGroup, minus CARD.
     */
    public boolean isLinkOnlyGroup () {
        return this == LINK || this == SBP || this == SBERBANK ;
    }
}
