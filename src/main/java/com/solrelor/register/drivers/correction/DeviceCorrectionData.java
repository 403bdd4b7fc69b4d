/*
 * Abstract adapter over a CorrectionData. Subclasses read the base enums through the protected
 * getBase methods and turn them into device-specific int codes for operation type, correction type
 * and VAT. The concrete getters pass the remaining values straight through to the wrapped object.
 * The wrapped instance is final and must be non-null for any getter to work.
 */
package com.solrelor.register.drivers.correction;

import java.util.Date;

public abstract class DeviceCorrectionData {
    protected final CorrectionData correctionData;

    public DeviceCorrectionData(CorrectionData correctionData) {
        this.correctionData = correctionData;
    }

    protected RecType getBaseOperationType(){
        return correctionData.getOperationType();
    }

    protected CorrectionRecType getBaseCorrectionType(){
        return correctionData.getCorrectionType();
    }

    /**
     * Returns the VAT rate enum despite the Taxation name; the taxation int is exposed separately
     * by getTaxationSystem.
     */
    protected TaxNum getBaseTaxation(){
        return correctionData.getVatNum();
    }

    public abstract int getOperationType();

    public abstract int getCorrectionType();

    public abstract int getVat();

    public Date getCorrectionReasonDate() {
        return correctionData.getCorrectionReasonDate();
    }

    public long getCorrectionReasonDateUnix() {
        return correctionData.getCorrectionReasonDateUnix();
    }

    /**
     * Always returns an empty string; CorrectionData stores no document name.
     */
    @Deprecated
    public String getCorrectionReasonDocName() {
        return "";
    }

    public String getCorrectionReasonDocNumber() {
        return correctionData.getCorrectionReasonDocNumber();
    }

    public String getTag1192() {
        return correctionData.getTag1192();
    }

    public double getAmountCash() {
        return correctionData.getAmountCash();
    }

    public double getAmountCard() {
        return correctionData.getAmountCard();
    }

    public double getTotalAmount() {
        return correctionData.getTotalAmount();
    }

    public int getTaxationSystem() {
        return correctionData.getTaxation();
    }
}
