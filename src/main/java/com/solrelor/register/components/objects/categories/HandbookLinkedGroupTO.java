/*
 * Read-only row linking a group id to its parent group id, with its own id and a ves value;
 * nothing here sets the fields.
 */
package com.solrelor.register.components.objects.categories;

public class HandbookLinkedGroupTO {
    protected long id;
    protected long groups_id;
    protected long groups_parent_id;
    protected int ves;

    public long getId() {
        return id;
    }

    public long getGroups_parent_id() {
        return groups_parent_id;
    }

    public long getGroups_id() {
        return groups_id;
    }

    public int getVes() {
        return ves;
    }
}
