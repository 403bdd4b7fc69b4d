/*
 * Holds the list of profile links, with a single source entry that covers the whole list.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.model.enums.FieldSource;

import java.util.ArrayList;
import java.util.List;

/** The applicant's profile links, one per network the server offers. */
public class SocialProfilesData extends InfoBase {
    public List<ItemKey> profiles = new ArrayList<>();

    public void copyFrom(SocialProfilesData other, FieldSource source) {
        if (other == null) return;
        // A new list, so later adds or removes here do not reach other's list, though the items
        // themselves are shared.
        profiles = new ArrayList<>(other.profiles);
        copyField(DocumentField.SOCIAL_PROFILES, source);
    }

    public void clearFields(ChangeSet errors) {
        if (errors == null) return;
        for (ChangeEntry entry : errors.changes) {
            clearField(entry.field);
            // The list is emptied in place, so any other holder of this same list sees it empty
            // too.
            if (entry.field == DocumentField.SOCIAL_PROFILES) profiles.clear();
        }
    }
}
