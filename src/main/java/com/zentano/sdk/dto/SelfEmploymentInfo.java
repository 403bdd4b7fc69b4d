package com.zentano.sdk.dto;

import java.io.Serializable;

/** A self-employment kind choice. */
public class SelfEmploymentInfo implements Serializable {
    public String code;
    public String title;
    /** The choice asks for details in words ("other"). */
    public boolean set;
    /** The choice is a registered company, which has a name. */
    public boolean registered;

    public boolean isSet() {
        return set;
    }

    public boolean hasDetails() {
        return registered;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SelfEmploymentInfo && code != null && code.equals(((SelfEmploymentInfo) o).code);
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
