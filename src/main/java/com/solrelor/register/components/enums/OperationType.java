/*
 * Describes kinds of register operation, each with a local id, a remote id and a printable flag,
 * plus predicates that group the refund and cancel kinds. Local ids are unique and drive get(int).
 * Remote ids are shared: payment, credit and returnDebt all carry 3, and refund, partialRefund,
 * partialCancel and cancel all carry 12. A remote id therefore cannot be mapped back to a single
 * constant.
 */
package com.solrelor.register.components.enums;

public enum OperationType {
    payment(1, 3, true),
    credit(2, 3, false),
    returnDebt(3, 3, false),
    refund(4, 12, true),
    partialRefund(5, 12, true),
    partialCancel(10, 12, true),
    cancel(6, 12, true),
    undefined(-1, -1, false),
    prepayment(7, 95, true),
    prepaymentRefund(8, 93, true),
    prepaymentCancel(9, 93, true);

    private final int localId;
    private final int remoteId;
    private boolean isPrintable;

    OperationType(int localId, int remoteId, boolean isPrintable) {
        this.localId = localId;
        this.remoteId = remoteId;
        this.isPrintable = isPrintable;
    }

    public int getLocalId() {
        return localId;
    }

    public int getRemoteId() {
        return remoteId;
    }
    public boolean isPrintable () {
        return isPrintable;
    }

    public boolean isCancelGroup() {
        // Comparing local ids gives the same answer as comparing the constants themselves, because
        // each local id is unique.
        return localId == cancel.getLocalId() || localId == prepaymentCancel.getLocalId() || localId == partialCancel.getLocalId();
    }

    public boolean isCancelOrRefund() {
        // Covers only the two plain kinds. Partial and prepayment variants return false here,
        // unlike in isAnyRefundOrCancel.
        return this == cancel || this == refund;
    }

    public boolean isAnyRefundOrCancel() {
        return this == cancel || this == refund || this == prepaymentRefund || this == prepaymentCancel || this == partialRefund || this == partialCancel;
    }

    public boolean isPartialRefundOrCancel() {
        return this == partialRefund || this == partialCancel;
    }

    public boolean isPrepaymentCancelOrRefund() {
        return this == prepaymentCancel || this == prepaymentRefund;
    }

    /**
     * The order of values() does not matter because ids are unique. An id with no constant, such
     * as 11, returns null, while -1 returns undefined.
     */
    public static OperationType get(int localId) {
        OperationType result = null;

        for (OperationType type : values()) {
            if (type.getLocalId() == localId) {
                result = type;
                break;
            }
        }

        return result;
    }

    public static OperationType get(String name) {
        // Exact, case-sensitive match on the label text. Any unmatched label falls through to
        // payment, and a null name throws NullPointerException from the string switch.
        switch (name) {
            case "Возврат":
            case "Возврат операции":
                return refund;
            case "Отмена":
            case "Отмена операции":
                return cancel;
            case "Платеж":
            default:
                return payment;
        }
    }

    public static OperationType convertToPrepaymentRefundOrCancel(OperationType operationType) {
        switch (operationType) {
            case refund:
                return prepaymentRefund;
            case cancel:
                return prepaymentCancel;
            default:
                // Partial variants and every other kind come back unchanged.
                return operationType;
        }
    }
}
