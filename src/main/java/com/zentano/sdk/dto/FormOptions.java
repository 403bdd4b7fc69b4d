/*
 * Holds the option lists a form offers, genders and identity document kinds, fixed when the object
 * is built.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;
import java.util.List;

public class FormOptions implements Serializable {
    private final List<Gender> genders;
    private final List<IdentityDocumentInfo> documentTypes;

    public FormOptions(List<Gender> genders, List<IdentityDocumentInfo> documentTypes) {
        this.genders = genders;
        this.documentTypes = documentTypes;
    }

    /** The identity document kinds, the one used last first. */
    public List<IdentityDocumentInfo> getDocumentTypes(IdentityDocumentInfo latest) {
        // Works on a new list so the stored order is never changed; e.g. with [A, B, C] and latest
        // B it returns [B, A, C], and a latest not in the list changes nothing. Matching uses
        // IdentityDocumentInfo.equals, by code.
        List<IdentityDocumentInfo> result = new java.util.ArrayList<>(documentTypes);
        if (latest != null && result.remove(latest)) result.add(0, latest);
        return result;
    }

    public List<Gender> getGenders() {
        return genders;
    }
}
