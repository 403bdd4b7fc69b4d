/*
 * Immutable record of one payment line: payment type, amount, an optional change value and a
 * RecType marking the prepayment stage.
 */
package com.solrelor.register.drivers;

import com.solrelor.register.components.enums.PaymentType;

public class TotalAmountRec {

    public enum RecType {
        PREPAYMENT_FIRST,
        PREPAYMENT_SECOND,
        FULL_PREPAYMENT_SECOND,
        DEFAULT
    }

    private final PaymentType paymentType;
    private final double amount;
    private final double change;
    private final RecType recType;

    /**
     * Change defaults to zero.
     */
    public TotalAmountRec(PaymentType paymentType, double amount, RecType recType) {
        this.paymentType = paymentType;
        this.amount = amount;
        this.recType = recType;
        this.change = 0;
    }

    public TotalAmountRec(PaymentType paymentType, double amount, double change, RecType recType) {
        this.paymentType = paymentType;
        this.amount = amount;
        this.change = change;
        this.recType = recType;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Change is added only for CASH; for example, CASH with amount 100 and change 20 gives 120,
     * while any other type with the same values gives 100.
     */
    public double getAmountWithChange() {
        if (paymentType != PaymentType.CASH) {
            return amount;
        }
        return amount + change;
    }

    public RecType getRecType() {
        return recType;
    }

    @Override
    public String toString() {
        return "TotalAmountRec{" +
                "paymentType=" + paymentType +
                ", amount=" + amount +
                ", change=" + change +
                ", recType=" + recType +
                '}';
    }
}
