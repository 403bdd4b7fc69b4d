package com.zentano.sdk.verification;

import com.zentano.sdk.model.enums.ActionType;
import com.zentano.sdk.model.enums.ActionType.DocumentField;

import java.util.LinkedHashMap;
import java.util.Map;

/** The errors of one form, in the order the fields were checked; a null error is not kept. */
public class ValidationResult {
    private final Map<ActionType, ValidationError> errors = new LinkedHashMap<>();

    public void add(DocumentField field, ValidationError error) {
        if (error != null) errors.put(ActionType.of(field), error);
    }

    /** An error of one item of a repeated field. */
    public void add(DocumentField field, Object item, ValidationError error) {
        if (error != null) errors.put(ActionType.of(field, item), error);
    }

    public Map<ActionType, ValidationError> getErrors() {
        return errors;
    }

    public boolean isValid() {
        return errors.isEmpty();
    }

    public boolean containsAny(DocumentField... fields) {
        for (DocumentField field : fields) {
            if (errors.containsKey(ActionType.of(field))) return true;
        }
        return false;
    }
}
