package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.DocumentType;

import java.io.Serializable;

/** An identity document kind offered by the server, with its title and whether it has a back side. */
public class IdentityDocumentInfo implements Serializable {
    public String code;
    public String title;
    public boolean twoSided;

    public DocumentType getType() {
        return DocumentType.fromCode(code);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IdentityDocumentInfo && code != null && code.equals(((IdentityDocumentInfo) o).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    @Override
    public String toString() {
        return title;
    }
}
