package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.FieldSet;
import com.zentano.sdk.model.enums.FieldSource;

public class ProfileDeclarations extends InfoBase {
    public Boolean closeAssociate;
    public String closeAssociateDetail;
    public String closeAssociateDetailed;
    public boolean editable;
    public Country2 jurisdiction;
    public Boolean pep;
    public String pepDetail;
    public String pepDetailed;
    public Boolean pepRelative;
    public String pepRelativeDetail;
    public String pepRelativeDetailed;
    public AnswerWithText purpose;
    public String purposeDetail;
    public String purposeDetailed;
    public boolean purposeDetailedRequired;
    public TaxResidencyInfo turnover;
    public Boolean usCitizen;
    public Boolean usResident;
    public Boolean usTaxPerson;

    public Object clearFields(FieldSet a0) {
        return null;
    }

    public Object copyFrom(ProfileDeclarations a0, FieldSource a1) {
        return null;
    }

    public boolean isPurposeDetailedRequired() {
        return purposeDetailedRequired;
    }
}
