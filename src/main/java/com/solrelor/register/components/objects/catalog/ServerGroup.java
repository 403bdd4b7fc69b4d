/*
 * Read-only holder of one group's id, name and level id; nothing here assigns the fields, so unset
 * ones stay 0 or null.
 */
package com.solrelor.register.components.objects.catalog;

public class ServerGroup {
    private long id;
    private String name;
    private int level_id;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel_id() {
        return level_id;
    }
}
