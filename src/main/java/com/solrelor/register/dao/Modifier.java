/*
 * Holds one catalog variant as its id, its display name and the id of its parent group;
 * ModifierDao reads and writes these three values.
 */
package com.solrelor.register.dao;

/**
 * A product variant: a level 3 group of the catalog, under its parent group. Equality uses the id.
 */
public class Modifier {
    private long id;
    private String name;
    private long parent_id;

    public Modifier() {
    }

    public Modifier(long id, String name, long parent_id) {
        this.id = id;
        this.name = name;
        this.parent_id = parent_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((Modifier) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, so id 5 hashes to 5.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // Returns the name as stored, so views that call toString show the name, and a null name
        // gives null.
        return name;
    }
}
