/*
 * Keeps a record of where each field's current value came from, in a map that Gson reads and
 * writes under the name fieldSources. Subclasses fill the map through copyField and remove entries
 * through clearField. A field with no recorded source counts as editable.
 */
package com.zentano.sdk.dto;

import com.google.gson.annotations.SerializedName;
import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A profile section that remembers where each field's value came from. A value read by machine
 * from the document (MRZ or barcode) cannot be edited.
 */
public class InfoBase implements Serializable {
    @SerializedName("fieldSources")
    public HashMap<DocumentField, FieldSource> sources = new HashMap<>();

    public FieldSource getSource(DocumentField field) {
        return sources.get(field);
    }

    public void setSource(DocumentField field, FieldSource source) {
        // A null source removes the entry instead of storing null, so a missing key means no known
        // source.
        if (source == null) sources.remove(field);
        else sources.put(field, source);
    }

    public boolean isEditable(DocumentField field) {
        FieldSource source = sources.get(field);
        // Any other source, or none at all, leaves the field editable; e.g. a field with no entry
        // returns true.
        return source != FieldSource.MRZ && source != FieldSource.BARCODE;
    }

    public boolean hasDataFrom(FieldSource source) {
        return sources.containsValue(source);
    }

    protected void putRequiredField(HashMap<DocumentField, FieldSource> results, DocumentField field) {
        // The field is put even when it has no source, so results then lists it with a null value.
        results.put(field, sources.get(field));
    }

    protected void copyField(DocumentField field, FieldSource source) {
        setSource(field, source);
    }

    protected void clearField(DocumentField field) {
        sources.remove(field);
    }
}
