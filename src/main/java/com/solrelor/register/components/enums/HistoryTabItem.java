/*
 * Tabs of the history operation list, each pairing a code and title resource with the operation
 * type and payment status it stands for. Lookups by code or by operation type both fall back to
 * ALL_ITEMS.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;

/**
 * Варианты вкладок в списке операций истории
 */
public enum HistoryTabItem {
    /**
     * Codes run 0..7 in declaration order. ALL_ITEMS carries neither a type nor a status, while
     * PENDING and DECLINED carry only a status, so a tab's content cannot be derived from its type
     * alone.
     */
    ALL_ITEMS(0, R.string.all_items_title, null, null),
    PAYMENTS(1, R.string.successful_title, OperationType.payment, PaymentStatus.SUCCESS),
    PREPAYMENTS(2, R.string.common_prepayments, OperationType.prepayment, PaymentStatus.SUCCESS),
    REFUNDED(3, R.string.refunded_title, OperationType.refund, PaymentStatus.SUCCESS),
    CANCELED(4, R.string.canceled_title, OperationType.cancel, PaymentStatus.SUCCESS),
    CREDIT(5, R.string.on_credit_title, OperationType.credit, PaymentStatus.SUCCESS),
    PENDING(6, R.string.history_tab_pending, null, PaymentStatus.PENDING),
    DECLINED(7, R.string.history_tab_declined, null, PaymentStatus.DECLINED);

    private final int mCode;
    private final int mTitleRes;
    // тип операции для вкладки
    private final OperationType mOperationType;
    // статус операции для вкладки
    private final PaymentStatus mPaymentStatus;

    HistoryTabItem(int code, int titleRes, OperationType operationType, PaymentStatus paymentStatus) {
        mCode = code;
        mTitleRes = titleRes;
        mOperationType = operationType;
        mPaymentStatus = paymentStatus;
    }

    public int getCode() {
        return mCode;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public OperationType getOperationType() {
        return mOperationType;
    }

    public PaymentStatus getPaymentStatus() {
        return mPaymentStatus;
    }

    public static HistoryTabItem getByCode(int code) {
        HistoryTabItem item = null;
        for (HistoryTabItem current : HistoryTabItem.values()) {
            if (current.getCode() == code) {
                item = current;
                break;
            }
        }
        return (item == null ? ALL_ITEMS : item);
    }

    /**
     * Returns the first tab whose type matches, scanning in declaration order. A null argument
     * matches ALL_ITEMS, since it precedes PENDING and DECLINED, and a type carried by no tab also
     * yields ALL_ITEMS. For example, OperationType.refund yields REFUNDED.
     */
    public static HistoryTabItem getByOperationType(OperationType operationType) {
        HistoryTabItem item = null;
        for (HistoryTabItem current : HistoryTabItem.values()) {
            if (current.getOperationType() == operationType) {
                item = current;
                break;
            }
        }
        return (item == null ? ALL_ITEMS : item);
    }
}
