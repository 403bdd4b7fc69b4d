package com.zentano.sdk.data.dto;

import com.zentano.sdk.dto.ResidenceInfo;
import com.zentano.sdk.model.enums.DocumentType;

public class DocumentInfo implements java.io.Serializable {
    public Object address;
    public Object addressDocument;
    public Object identityDocument;
    public ResidenceInfo latestResidence;
    public ResidenceInfo residenceInfo;
    public DocumentType type;

    public DocumentType getType() {
        return type;
    }
}
