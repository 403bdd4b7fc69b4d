/*
 * Holds the linked_groups list and returns an immutable empty list when the field is absent, so
 * callers can iterate without a null check.
 */
package com.solrelor.register.components.objects.catalog;

import java.util.Collections;
import java.util.List;

public class Handbooks {

    private List<ServerGroupLink> linked_groups;

    public List<ServerGroupLink> getLinked_groups() {
        if (linked_groups == null) {
            return Collections.emptyList();
        }
        return linked_groups;
    }
}
