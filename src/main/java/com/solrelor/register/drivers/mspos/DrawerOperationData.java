/*
 * Holds one drawer operation (its type, amount, recipient, reason and a free-text reason
 * description) so it can be passed between Android components as a Parcelable. An instance can be
 * made with the field constructor, with the no-argument constructor plus setters, or with the
 * nested Builder, whose build copies its values through the setters. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order. Both enums travel as their ordinal,
 * and -1 stands for null.
 */
package com.solrelor.register.drivers.mspos;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrelor.register.drivers.mspos.enums.DrawerOperationReason;
import com.solrelor.register.drivers.mspos.enums.DrawerOperationType;

public class DrawerOperationData implements Parcelable {

    /**
     * May be null; a null type is written to a parcel as -1 and read back as null.
     */
    private DrawerOperationType operationType;
    /**
     * A primitive, so it is never null; an instance built without an amount holds 0.0.
     */
    private double amount;
    private String recipient;
    /**
     * May be null and is parcelled the same way as operationType, as an ordinal or -1.
     */
    private DrawerOperationReason operationReason;
    private String reasonDescription;

    public DrawerOperationData() {
    }

    public DrawerOperationData(DrawerOperationType operationType,
                               double amount,
                               String recipient,
                               DrawerOperationReason operationReason,
                               String reasonDescription) {
        this.operationType = operationType;
        this.amount = amount;
        this.recipient = recipient;
        this.operationReason = operationReason;
        this.reasonDescription = reasonDescription;
    }

    /**
     * Only Builder.build calls this; builder fields that were never set arrive as null or 0.0.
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

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors or other special objects, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is written as its ordinal: the second declared constant becomes 1 and null
        // becomes -1. Reordering the DrawerOperationType constants therefore changes what a given
        // number decodes to.
        dest.writeInt(this.operationType == null ? -1 : this.operationType.ordinal());
        dest.writeDouble(this.amount);
        // Parcel.writeString accepts null, and readString returns null for it, so a missing
        // recipient survives the round trip.
        dest.writeString(this.recipient);
        dest.writeInt(this.operationReason != null ? this.operationReason.ordinal() : -1);
        dest.writeString(this.reasonDescription);
    }

    /**
     * Reads in exactly the write order (int, double, string, int, string); any change to one side
     * must be made to the other. An ordinal other than -1 that lies outside the enum's range
     * throws ArrayIndexOutOfBoundsException.
     */
    protected DrawerOperationData(Parcel in) {
        int tmpOperationType = in.readInt();
        this.operationType = tmpOperationType == -1 ? null : DrawerOperationType.values()[tmpOperationType];
        this.amount = in.readDouble();
        this.recipient = in.readString();
        int tmpOperationReason = in.readInt();
        this.operationReason = tmpOperationReason == -1 ? null : DrawerOperationReason.values()[tmpOperationReason];
        this.reasonDescription = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<DrawerOperationData> CREATOR = new Parcelable.Creator<DrawerOperationData>() {
        @Override
        public DrawerOperationData createFromParcel(Parcel source) {
            return new DrawerOperationData(source);
        }

        @Override
        public DrawerOperationData[] newArray(int size) {
            return new DrawerOperationData[size];
        }
    };

    /**
     * Each setter returns the builder itself, so calls chain, as in new
     * Builder().amount(100.0).recipient("x").build(). Every build call creates a new object from
     * the builder's current values.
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
}
