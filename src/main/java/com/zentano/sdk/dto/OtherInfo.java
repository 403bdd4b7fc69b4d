/*
 * Holds one monthly income range option, equal to another with the same non-null code, hashed by
 * that code and shown by its title.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;

/** A monthly income range choice. */
public class OtherInfo implements Serializable {
    public String code;
    public String title;

    @Override
    public boolean equals(Object o) {
        return o instanceof OtherInfo && code != null && code.equals(((OtherInfo) o).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    @Override
    public String toString() {
        return title;
    }
}
