/*
 * Carries the list of marking validation entries for one operation. It uses the no-argument
 * OperationParams constructor, so onlyElectronicDocument stays false. The list is stored as
 * passed.
 */
package com.solrelor.register.drivers.data;

import com.solrelor.register.drivers.MarkingValidationData;

import java.util.List;

public class MarkingValidationOperationData extends OperationParams {
    private List<MarkingValidationData> validationDataList;

    public MarkingValidationOperationData(List<MarkingValidationData> validationDataList) {
        this.validationDataList = validationDataList;
    }

    public List<MarkingValidationData> getValidationDataList() {
        return validationDataList;
    }
}
