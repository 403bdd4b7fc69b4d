package com.solrelor.register.components.enums;

//возможные статусы операции
public enum PaymentStatus {
    SUCCESS(0), //операция прошла успешно
    PENDING(1), //операция откладывается (находится в очереди)
    DECLINED(2), //операция отклонена
    TEMPORARY(3), //временный статус
    NOT_EXISTS_IN_JOURNAL(4), //транзакция отсутствует в журнале
    POSTPONED(5); //операция отложена (отложенная оплата)

    private final int mCode;

    PaymentStatus(int code) {
        mCode = code;
    }

    public int getCode () {
        return mCode;
    }

    /**
     * An unknown code yields SUCCESS, never null.
     */
    public static PaymentStatus getByCode (int code) {
        PaymentStatus status = null;
        for (PaymentStatus statusTmp : values()) {
            if (statusTmp.getCode() == code) {
                status = statusTmp;
                break;
            }
        }
        if (status == null) {
            status = SUCCESS;
        }
        return status;
    }

    /**
     * NOT_EXISTS_IN_JOURNAL counts as pending too. TEMPORARY and POSTPONED do not.
     */
    public boolean isPendingType () {
        return this == NOT_EXISTS_IN_JOURNAL || this == PaymentStatus.PENDING;
    }

    /**
     * Only DECLINED counts as an error.
     */
    public boolean isErrorType () {
        return this == PaymentStatus.DECLINED;
    }
}
