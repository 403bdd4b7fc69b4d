package com.zentano.sdk.data.dto;

import com.zentano.sdk.model.enums.ActionType.DocumentField;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/** Fields the server marked, e.g. those a correction asks to fill again. */
public class FieldSet implements Serializable {
    public Set<DocumentField> fields = new LinkedHashSet<>();

    public boolean containsAny(DocumentField... wanted) {
        for (DocumentField field : wanted) {
            if (fields.contains(field)) return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return fields.isEmpty();
    }
}
