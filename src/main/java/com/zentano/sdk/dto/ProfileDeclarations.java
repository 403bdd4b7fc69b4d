package com.zentano.sdk.dto;

public class ProfileDeclarations {
    public Object closeAssociate;
    public Object closeAssociateDetail;
    public Object closeAssociateDetailed;
    public boolean editable;
    public Object jurisdiction;
    public Object pep;
    public Object pepDetail;
    public Object pepDetailed;
    public Object pepRelative;
    public Object pepRelativeDetail;
    public Object pepRelativeDetailed;
    public Object purpose;
    public Object purposeDetail;
    public Object purposeDetailed;
    public boolean purposeDetailedRequired;
    public Turnover turnover;
    public Object usCitizen;
    public Object usResident;
    public Object usTaxPerson;

    public boolean isEditable(Object a0) {
        return false;
    }

    public boolean isPurposeDetailedRequired() {
        return purposeDetailedRequired;
    }
}
