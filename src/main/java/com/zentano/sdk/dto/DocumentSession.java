package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.DocumentInfo;
import com.zentano.sdk.data.dto.FieldSet;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DocumentSession extends InfoBase {
    public String applicantId;
    public List<Object> attachments;
    public Country2 country;
    public List<Object> data;
    public DocumentSession document;
    public DocumentInfo documentInfo;
    public DocumentType documentType;
    public List<Object> documents;
    public boolean editable;
    public Calendar expireDate;
    public boolean hasExpireDate;
    public IdentityDocumentInfo identityDocument;
    public IdentityDocumentInfo info;
    public Country2 issueCountry;
    public String middleName;
    public PersonalInfo personalInfo;
    public DocumentAttachment photo;
    public HashMap<DocumentField,FieldSource> requiredFields;
    public List<Object> scenarioResults;
    public boolean secondDocument;
    public boolean secondary;
    public String serialNumber;
    public FieldSource source;
    public boolean twoSided;

    public DocumentSession(boolean a0) {
    }

    public Object addRecognized(ApplicantInfo a0) {
        return null;
    }

    public Object clearFields(FieldSet a0) {
        return null;
    }

    public Object copyFrom(DocumentSession a0, FieldSource a1) {
        return null;
    }

    public HashMap<DocumentField,FieldSource> getRequiredFields() {
        return requiredFields;
    }

    public boolean isTwoSided() {
        return twoSided;
    }
}
