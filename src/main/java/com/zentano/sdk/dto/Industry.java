/*
 * Holds one industry option, matched by non-null code and shown by title; SelfEmploymentDetails
 * reads its set flag to ask for the industry in words.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;

/** An industry choice. */
public class Industry implements Serializable {
    public String code;
    public String title;
    /** The choice asks for details in words ("other"). */
    public boolean set;

    public boolean isSet() {
        return set;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Industry && code != null && code.equals(((Industry) o).code);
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
