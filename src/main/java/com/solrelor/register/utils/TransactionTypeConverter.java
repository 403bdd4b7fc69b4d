/*
 * Chooses the receipt title string resource for an operation type, grouping the types into
 * payment, refund, credit and debt-return receipts.
 */
package com.solrelor.register.utils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OperationType;

public class TransactionTypeConverter {
    /**
     * Every cancel and refund variant, partial or prepayment, shares the refund title; any type
     * not listed gets R.string.unknown.
     */
    public static int title(OperationType docType) {
        switch (docType) {
            case payment:
            case prepayment:
                return R.string.payment_receipt;

            case cancel:
            case refund:
            case prepaymentRefund:
            case prepaymentCancel:
            case partialRefund:
            case partialCancel:
                return R.string.refund_receipt;

            case credit:
                return R.string.credit_receipt;

            case returnDebt:
                return R.string.return_debt_receipt;

            default:
                return R.string.unknown;
        }
    }
}
