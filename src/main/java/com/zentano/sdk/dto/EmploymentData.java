package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.FieldSet;
import com.zentano.sdk.model.enums.FieldSource;

public class EmploymentData extends InfoBase {
    public Object details;
    public boolean editable;
    public boolean employed;
    public EmploymentDetails employmentDetails;
    public boolean selfEmployed;
    public Object selfEmployment;
    public SelfEmploymentDetails selfEmploymentDetails;
    public EmploymentStatus status;
    public Country2 taxCountry;
    public Country2 taxResidence;
    public String tin;

    public Object clearFields(FieldSet a0) {
        return null;
    }

    public Object copyFrom(EmploymentData a0, FieldSource a1) {
        return null;
    }

    public boolean isEmployed() {
        return employed;
    }

    public boolean isSelfEmployed() {
        return selfEmployed;
    }
}
