package com.zentano.sdk.data.dto;

public class FieldSet implements java.io.Serializable {

    public boolean containsAny(DocumentField a0) {
        return false;
    }

    public boolean containsAny(DocumentField a0, DocumentField a1) {
        return false;
    }

    public boolean containsAny(DocumentField a0, DocumentField a1, DocumentField a2) {
        return false;
    }

    public boolean containsAny(DocumentField a0, DocumentField a1, DocumentField a2, DocumentField a3) {
        return false;
    }

    public boolean containsAny(DocumentField a0, DocumentField a1, DocumentField a2, DocumentField a3, DocumentField a4) {
        return false;
    }

    public boolean containsAny(DocumentField a0, DocumentField a1, DocumentField a2, DocumentField a3, DocumentField a4, DocumentField a5) {
        return false;
    }

    public boolean containsAny(DocumentField a0, DocumentField a1, DocumentField a2, DocumentField a3, DocumentField a4, DocumentField a5, DocumentField a6) {
        return false;
    }

    public boolean containsAny(DocumentField a0, DocumentField a1, DocumentField a2, DocumentField a3, DocumentField a4, DocumentField a5, DocumentField a6, DocumentField a7, DocumentField a8) {
        return false;
    }

    public boolean containsAny(DocumentField a0, DocumentField a1, DocumentField a2, DocumentField a3, DocumentField a4, DocumentField a5, DocumentField a6, DocumentField a7, DocumentField a8, DocumentField a9, DocumentField a10) {
        return false;
    }
}
