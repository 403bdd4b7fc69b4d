/*
 * Wraps one page of groups with its count, total and handbook data, and shields callers from an
 * absent collection or handbooks.
 */
package com.solrelor.register.components.objects.catalog;

import java.util.Collections;
import java.util.List;

public class ServerGroupData {
    protected List<ServerGroup> collection;
    protected Handbooks handbooks;

    protected int total;
    protected int count;

    public List<ServerGroup> getCollection() {
        // A missing collection yields the shared immutable empty list, so callers can iterate
        // without a null check but must not add to the result.
        return collection == null ? Collections.<ServerGroup>emptyList() : collection;
    }

    public List<ServerGroupLink> getLinkedGroups() {
        // Without handbooks an empty list comes back; otherwise the result is whatever
        // Handbooks.getLinked_groups returns.
        return handbooks == null ? Collections.<ServerGroupLink>emptyList() : handbooks.getLinked_groups();
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }
}
