package com.solrelor.register.components.objects.categories;

/**
 * A level of the category handbook; zu is the parent level, 0 for a start level.
 */
public class HandbookLevelTO {
    protected long id;
    protected String name;
    protected long zu;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getZu() {
        return zu;
    }
}
