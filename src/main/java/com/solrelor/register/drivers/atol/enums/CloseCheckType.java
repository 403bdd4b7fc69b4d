/*
 * Pairs each way of closing a check with an integer code and a label read from AtolConstants, and
 * maps the app's PaymentType onto one of the three.
 */
package com.solrelor.register.drivers.atol.enums;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.drivers.atol.AtolConstants;

public enum CloseCheckType {
    /**
     * The labels are fetched from AtolConstants.INSTANCE once, when this enum is first
     * initialised.
     */
    CASH(0, AtolConstants.INSTANCE.getCASH()),
    CARD(1, AtolConstants.INSTANCE.getCARDS()),
    PREPAYMENT(2, AtolConstants.INSTANCE.getPREPAYMENT());

    final int code;
    final String name;
    CloseCheckType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The five card-group cases close as CARD and VOUCHER as PREPAYMENT, while CASH and any other
     * value fall through to CASH; a null paymentType throws NullPointerException at the switch.
     */
    static public CloseCheckType getByPaymentType(PaymentType paymentType) {
        CloseCheckType checkType;
        switch (paymentType) {
            case CARD_OTHER:
            case CARD:
            case SBERBANK:
            case LINK:
            case SBP:
                checkType = CloseCheckType.CARD;
                break;
            case VOUCHER:
                checkType = CloseCheckType.PREPAYMENT;
                break;
            case CASH:
            default:
                checkType = CloseCheckType.CASH;
        }
        return checkType;
    }
}
