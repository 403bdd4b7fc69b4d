package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.DocumentInfo;
import com.zentano.sdk.model.enums.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;
import java.util.List;

public class DocumentSession {
    public Object applicantId;
    public List<Object> attachments;
    public Object country;
    public List<Object> data;
    public Object document;
    public DocumentInfo documentInfo;
    public DocumentType documentType;
    public List<Object> documents;
    public Object expireDate;
    public boolean hasExpireDate;
    public Object identityDocument;
    public Object info;
    public Object issueCountry;
    public Object middleName;
    public PersonalInfo personalInfo;
    public Object photo;
    public Object requiredFields;
    public List<Object> scenarioResults;
    public Object secondDocument;
    public Object secondary;
    public Object serialNumber;
    public Object source;
    public boolean twoSided;

    public DocumentSession(boolean a0) {
    }

    public Object addRecognized(ApplicantInfo a0) {
        return null;
    }

    public Object getRequiredFields() {
        return requiredFields;
    }

    public Object getSource(DocumentField a0) {
        return null;
    }

    public boolean hasDataFrom(FieldSource a0) {
        return false;
    }

    public boolean isTwoSided() {
        return twoSided;
    }

    public Object setSource(DocumentField a0, FieldSource a1) {
        return null;
    }
}
