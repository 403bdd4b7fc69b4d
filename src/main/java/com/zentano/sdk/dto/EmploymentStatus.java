/*
 * Holds one employment status option, matched by non-null code and shown by title; its kind is
 * what EmploymentData tests to tell employed from self-employed.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.EmploymentKind;

import java.io.Serializable;

/** An employment status choice and the kind of work it means. */
public class EmploymentStatus implements Serializable {
    public String code;
    public String title;
    public EmploymentKind kind;

    /**
     * kind() and getKind() both return the same field.
     */
    public EmploymentKind kind() {
        return kind;
    }

    public EmploymentKind getKind() {
        return kind;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EmploymentStatus && code != null && code.equals(((EmploymentStatus) o).code);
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
