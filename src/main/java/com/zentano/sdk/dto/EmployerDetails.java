/*
 * Holds one employment period option, matched by its code and shown by its title.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;

/** An employment period choice. */
public class EmployerDetails implements Serializable {
    public String code;
    public String title;

    @Override
    public boolean equals(Object o) {
        // Equality needs a non-null code on this side, so two options with null codes never match.
        return o instanceof EmployerDetails && code != null && code.equals(((EmployerDetails) o).code);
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
