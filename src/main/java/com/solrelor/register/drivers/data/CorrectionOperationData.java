/*
 * Pairs a CorrectionData with the inherited operation flags so a correction can be passed wherever
 * OperationParams is expected.
 */
package com.solrelor.register.drivers.data;

import com.solrelor.register.drivers.correction.CorrectionData;

public class CorrectionOperationData extends OperationParams {
    private CorrectionData correctionData;

    public CorrectionOperationData(CorrectionData correctionData, boolean onlyElectronicDocument) {
        super(onlyElectronicDocument);
        this.correctionData = correctionData;
    }

    public CorrectionData getCorrectionData() {
        return correctionData;
    }

    public void setCorrectionData(CorrectionData correctionData) {
        this.correctionData = correctionData;
    }

    /**
     * Delegates to the wrapped data, so correctionData must be non-null when this is called.
     */
    public int getTaxation() {
        return correctionData.getTaxation();
    }
}
