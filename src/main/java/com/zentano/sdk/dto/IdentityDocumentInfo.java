package com.zentano.sdk.dto;

public class IdentityDocumentInfo implements java.io.Serializable {
    public DocumentType documentType;
    public PersonName name;
    public Object title;
    public Object type;

    public boolean documentType() {
        return false;
    }

    public DocumentType getType() {
        return type;
    }
}
