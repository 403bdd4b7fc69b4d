/*
 * Holds one gender option, matched by its value rather than its name; the name is what a list
 * shows.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;

/** A gender choice. */
public class Gender implements Serializable {
    public String value;
    public String name;

    @Override
    public boolean equals(Object o) {
        return o instanceof Gender && value != null && value.equals(((Gender) o).value);
    }

    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
