/*
 * Holds the header values of one receipt: a timestamp stored as a long, the operation type, the
 * total and the prepaid deposit. Plain getters and setters read and write these values with no
 * validation.
 */
package com.solrelor.register.components.history;

import com.solrelor.register.components.enums.OperationType;

public class DocumentHeader {

    // Дата чека
    private long document_date_time_long;
    // Признак типа операции
    private OperationType mOperationType;
    // Сумма по чеку
    public Double mAmount = 0D;

    // Внесённая сумма (предоплата)
    public Double deposit = 0D;

    public DocumentHeader(long dateTimeLong) {
        setDocument_date_time_long(dateTimeLong);
    }

    public long getDocument_date_time_long() {
        return document_date_time_long;
    }

    public OperationType getOperationType() {
        return mOperationType;
    }

    public Double getAmount() {
        return mAmount;
    }

    public void setDocument_date_time_long(long document_date_time_long) {
        this.document_date_time_long = document_date_time_long;
    }

    public void setOperationType(OperationType operationType) {
        mOperationType = operationType;
    }

    public void setAmount(Double amount) {
        mAmount = amount;
    }

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }
}
