/*
 * A purpose choice that is compared by its code and shown by its text.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;

/** A purpose choice. */
public class AnswerWithText implements Serializable {
    public String code;
    public String text;
    /** The choice asks for details in words ("other"). */
    public boolean set;

    public boolean isSet() {
        return set;
    }

    /**
     * Two choices are equal by code alone. With a null code a choice equals nothing, not even
     * itself, and hashCode gives 0.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AnswerWithText && code != null && code.equals(((AnswerWithText) o).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
