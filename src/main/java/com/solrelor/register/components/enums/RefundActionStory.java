/*
 * Refund scenarios keyed by ids 1 to 10. getByCode throws on an unknown id, unlike the other
 * lookups in this package.
 */
package com.solrelor.register.components.enums;

public enum RefundActionStory {
    REFUND_FINAL_PREPAYMENT_100(1),
    REFUND_PREPAYMENT_100(2),
    REFUND_FINAL_PREPAYMENT(3),
    REFUND_FINAL_PREPAYMENT_WHEN_CARD_FIRST(4),
    REFUND_FINAL_PREPAYMENT_WHEN_CARD_ALL(5),
    REFUND_FIRST_CARD_PREPAYMENT_FOR_FINALIZE(6),
    DEFAULT_REFUND(7),
    DEFAULT_REFUND_FROM_ORDER(8),
    REFUND_FULL_PREPAYMENT_ORDER(9),
    REFUND_FULL_PREPAYMENT_ORDER_WITHOUT_DOCUMENT(10);

    private final int id;

    RefundActionStory(int id) {
        this.id = id;
    }

    public static RefundActionStory getByCode (int code) {
        for (RefundActionStory value : RefundActionStory.values()) {
            if (value.getCode() == code) {
                return value;
            }
        }
        // For example, getByCode(0) or getByCode(11) reaches this throw.
        throw new RuntimeException("unknown RefundActionStory");
    }

    public int getCode () {
        return id;
    }

    /**
     * Takes the raw id, not a constant. It returns true only for 8, 9 and 10.
     */
    public static boolean isFromOrder(int code) {
        return code == DEFAULT_REFUND_FROM_ORDER.id || code == REFUND_FULL_PREPAYMENT_ORDER.id || code == REFUND_FULL_PREPAYMENT_ORDER_WITHOUT_DOCUMENT.id;
    }
}
