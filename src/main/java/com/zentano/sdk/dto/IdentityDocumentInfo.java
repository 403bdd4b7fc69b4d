package com.zentano.sdk.dto;

public class IdentityDocumentInfo {
    public DocumentType documentType;
    public Object name;
    public Object title;
    public Object type;

    public boolean documentType() {
        return false;
    }

    public boolean getType() {
        return type;
    }
}
