package com.solrelor.register.components.objects.categories;

/**
 * A category (group) as the server lists it: its level tells which handbook level it belongs to.
 */
public class CategoryTO {
    protected long id;
    protected String name;
    protected long level_id;
    protected int ves;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getLevel_id() {
        return level_id;
    }

    public int getVes() {
        return ves;
    }
}
