/*
 * Mutable description of a cash drawer operation: its type, amount, recipient, a reason and a
 * free-text reason description. It can be filled through the plain constructors, the setters or
 * the Builder, whose private constructor routes every value through the setters. Two helpers turn
 * it into display text: a hint chosen by operation type, and a printable reason that prefers the
 * free text when the reason is OTHER. A Parcel-reading constructor rebuilds the enum fields from
 * ordinals, with -1 meaning null.
 */
package com.solrelor.register.drivers.data;

import android.os.Parcel;

import com.solrelor.register.R;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationReason;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;
import com.privevex.common.util.Util;

public class DrawerOperationData {
    private DrawerOperationType operationType;
    private double amount;
    private String recipient;
    private DrawerOperationReason operationReason;
    private String reasonDescription;

    /**
     * Leaves every field unset: enums and strings null, amount 0.0.
     */
    public DrawerOperationData() {
    }

    public DrawerOperationData(DrawerOperationType operationType, double amount, String recipient, DrawerOperationReason operationReason, String reasonDescription) {
        this.operationType = operationType;
        this.amount = amount;
        this.recipient = recipient;
        this.operationReason = operationReason;
        this.reasonDescription = reasonDescription;
    }

    /**
     * Goes through the setters rather than writing fields directly, so any logic later added to a
     * setter also applies to built instances.
     */
    private DrawerOperationData(Builder builder) {
        setOperationType(builder.operationType);
        setAmount(builder.amount);
        setRecipient(builder.recipient);
        setOperationReason(builder.operationReason);
        setReasonDescription(builder.reasonDescription);
    }

    public DrawerOperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(DrawerOperationType operationType) {
        this.operationType = operationType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * INSERTION picks the "from" hint; any other type, a null type included, picks the recipient
     * hint.
     */
    public String getRecipientHint() {
        return Util.getString(operationType == DrawerOperationType.INSERTION ? R.string.drawer_operation_from_input_hint : R.string.drawer_operation_recipient_input_hint);
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public DrawerOperationReason getOperationReason() {
        return operationReason;
    }

    public void setOperationReason(DrawerOperationReason operationReason) {
        this.operationReason = operationReason;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    /**
     * Compares reason codes rather than enum identity. For OTHER it prints the user's description,
     * and for any other reason it prints the reason's localized name. operationReason must be
     * non-null, and for OTHER the result is null when no description was set.
     */
    public String getPrintableOperationReason() {
        return getOperationReason().getCode() == DrawerOperationReason.OTHER.getCode() ?
                getReasonDescription() : getOperationReason().getName();
    }

    /**
     * Mirrors the five fields; build may be called repeatedly, each call yielding a new instance
     * from the current values.
     */
    public static final class Builder {
        private DrawerOperationType operationType;
        private double amount;
        private String recipient;
        private DrawerOperationReason operationReason;
        private String reasonDescription;

        public Builder() {
        }

        public Builder operationType(DrawerOperationType val) {
            operationType = val;
            return this;
        }

        public Builder amount(double val) {
            amount = val;
            return this;
        }

        public Builder recipient(String val) {
            recipient = val;
            return this;
        }

        public Builder operationReason(DrawerOperationReason val) {
            operationReason = val;
            return this;
        }

        public Builder reasonDescription(String val) {
            reasonDescription = val;
            return this;
        }

        public DrawerOperationData build() {
            return new DrawerOperationData(this);
        }
    }

    /////////////////////////// PARCELIZATION ///////////////////////////

    protected DrawerOperationData(Parcel in) {
        int tmpOperationType = in.readInt();
        this.operationType = tmpOperationType == -1 ? null : DrawerOperationType.values()[tmpOperationType];
        this.amount = in.readDouble();
        this.recipient = in.readString();
        int tmpOperationReason = in.readInt();
        this.operationReason = tmpOperationReason == -1 ? null : DrawerOperationReason.values()[tmpOperationReason];
        this.reasonDescription = in.readString();
    }
}
