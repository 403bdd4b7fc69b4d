/*
 * Holds the withdrawal destinations and whether they are required, with one source entry that
 * covers the whole destination list.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;
import java.util.List;

public class WithdrawalInfo extends InfoBase {
    public List<WithdrawalDestination> destinations;
    public boolean required;

    public void copyFrom(WithdrawalInfo other, FieldSource source) {
        if (other == null) return;
        // The list is shared with other rather than copied, so changes to it show up in both
        // sections.
        destinations = other.destinations;
        required = other.required;
        copyField(DocumentField.WITHDRAWAL_DESTINATIONS, source);
    }

    public void clearFields(ChangeSet errors) {
        if (errors == null) return;
        for (ChangeEntry entry : errors.changes) {
            clearField(entry.field);
            // The list becomes null, not empty, after a correction, so readers must handle a null
            // list.
            if (entry.field == DocumentField.WITHDRAWAL_DESTINATIONS) destinations = null;
        }
    }
}
