/*
 * Carries the inputs of a correction operation: operation kind, correction kind, reason date and
 * document number, cash and card amounts, VAT rate and an int taxation value. Instances are
 * assembled only through the nested Builder, which hands its values to the private constructor.
 * After that the class exposes getters only, so values cannot be changed once built. Instances
 * also travel between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order, and enum fields are sent by ordinal with -1 marking null.
 */
package com.solrelor.register.drivers.correction;

import android.os.Parcel;
import android.os.Parcelable;

import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.TimeUtil;

import java.util.Date;

public class CorrectionData implements Parcelable {

    private RecType operationType;
    private CorrectionRecType correctionType;
    private Date correctionReasonDate;
    private String correctionReasonDocNumber;
    private String tag1192;
    private double amountCash;
    private double amountCard;
    private TaxNum vatNum;
    private int taxation;

    public RecType getOperationType() {
        return operationType;
    }

    public CorrectionRecType getCorrectionType() {
        return correctionType;
    }

    public Date getCorrectionReasonDate() {
        return correctionReasonDate;
    }

    /**
     * Logs the date, then converts it from milliseconds to whole seconds by integer division, so
     * 1700 ms becomes 1; getTime is called on the date directly, so it must be set.
     */
    public long getCorrectionReasonDateUnix() {
        AppLogger.log("correctionReasonDate = " + correctionReasonDate);
        return correctionReasonDate.getTime() / 1000;
    }

    public String getCorrectionReasonDocNumber() {
        return correctionReasonDocNumber;
    }

    public String getTag1192() {
        return tag1192;
    }

    public double getAmountCash() {
        return amountCash;
    }

    public double getAmountCard() {
        return amountCard;
    }

    /**
     * Plain double sum with no rounding, e.g. 100.5 cash plus 49.5 card gives 150.0.
     */
    public double getTotalAmount() {
        return amountCash + amountCard;
    }

    public TaxNum getVatNum() {
        return vatNum;
    }

    /**
     * The T and Z are quoted literals in the pattern, so the Z is inserted as a letter and does
     * not itself select a time zone.
     */
    public String getFormattedDate() {
        return TimeUtil.convertDate(correctionReasonDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    /**
     * Dotted year.month.day form with no time part.
     */
    public String getFormattedDateForJsonCorrection() {
        return TimeUtil.convertDate(correctionReasonDate, "yyyy.MM.dd");
    }

    public int getTaxation() {
        return taxation;
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * Copies every Builder value as is, with no checks, so fields never set on the Builder arrive
     * as null, 0 or 0.0.
     */
    private CorrectionData(Builder builder) {
        operationType = builder.operationType;
        correctionType = builder.correctionType;
        correctionReasonDate = builder.correctionReasonDate;
        correctionReasonDocNumber = builder.correctionReasonDocNumber;
        tag1192 = builder.tag1192;
        amountCash = builder.amountCash;
        amountCard = builder.amountCard;
        vatNum = builder.vatNum;
        taxation = builder.taxation;
    }

    /**
     * Each setter stores one value and returns the same Builder, so calls chain in any order;
     * build can be called more than once, each call making a new instance from the current values.
     */
    public static final class Builder {
        private RecType operationType;
        private CorrectionRecType correctionType;
        private Date correctionReasonDate;
        private String correctionReasonDocNumber;
        private String tag1192;
        private double amountCash;
        private double amountCard;
        private TaxNum vatNum;
        private int taxation;

        public Builder operationType(RecType val) {
            operationType = val;
            return this;
        }

        public Builder correctionType(CorrectionRecType val) {
            correctionType = val;
            return this;
        }

        public Builder correctionReasonDate(Date val) {
            correctionReasonDate = val;
            return this;
        }

        public Builder correctionReasonDocNumber(String val) {
            correctionReasonDocNumber = val;
            return this;
        }

        public Builder tag1192(String val) {
            tag1192 = val;
            return this;
        }

        public Builder amountCash(double val) {
            amountCash = val;
            return this;
        }

        public Builder amountCard(double val) {
            amountCard = val;
            return this;
        }

        public Builder vat(TaxNum val) {
            vatNum = val;
            return this;
        }

        public Builder taxation(int val) {
            taxation = val;
            return this;
        }

        public CorrectionData build() {
            return new CorrectionData(this);
        }
    }

    ////////////////////////////////// PARCELIZATION ///////////////////////////////////////

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums go out as ordinals with -1 for null, and the Parcel constructor maps them back
        // with values()[ordinal], so reordering constants in RecType, CorrectionRecType or TaxNum
        // changes what already written parcels decode to.
        dest.writeInt(this.operationType == null ? -1 : this.operationType.ordinal());
        dest.writeInt(this.correctionType == null ? -1 : this.correctionType.ordinal());
        // The date travels as epoch milliseconds, with -1 standing for null.
        dest.writeLong(this.correctionReasonDate != null ? this.correctionReasonDate.getTime() : -1);
        dest.writeString(this.correctionReasonDocNumber);
        dest.writeString(this.tag1192);
        dest.writeDouble(this.amountCash);
        dest.writeDouble(this.amountCard);
        dest.writeInt(this.vatNum == null ? -1 : this.vatNum.ordinal());
        dest.writeInt(this.taxation);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one must be added at the
     * same position in the other.
     */
    protected CorrectionData(Parcel in) {
        int tmpOperationType = in.readInt();
        this.operationType = tmpOperationType == -1 ? null : RecType.values()[tmpOperationType];
        int tmpCorrectionType = in.readInt();
        this.correctionType = tmpCorrectionType == -1 ? null : CorrectionRecType.values()[tmpCorrectionType];
        long tmpCorrectionReasonDate = in.readLong();
        this.correctionReasonDate = tmpCorrectionReasonDate == -1 ? null : new Date(tmpCorrectionReasonDate);
        this.correctionReasonDocNumber = in.readString();
        this.tag1192 = in.readString();
        this.amountCash = in.readDouble();
        this.amountCard = in.readDouble();
        int tmpVatNum = in.readInt();
        this.vatNum = tmpVatNum == -1 ? null : TaxNum.values()[tmpVatNum];
        this.taxation = in.readInt();
    }

    /**
     * Required by the Parcelable contract so the platform can rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<CorrectionData> CREATOR = new Creator<CorrectionData>() {
        @Override
        public CorrectionData createFromParcel(Parcel source) {
            return new CorrectionData(source);
        }

        @Override
        public CorrectionData[] newArray(int size) {
            return new CorrectionData[size];
        }
    };
}
