/*
 * Pairs a group id with its parent group id; the fields are package-private and have no setters.
 */
package com.solrelor.register.components.objects.catalog;

public class ServerGroupLink {
    long groups_id;
    long groups_parent_id;

    public long getGroups_parent_id() {
        return groups_parent_id;
    }

    public long getGroups_id() {
        return groups_id;
    }
}
