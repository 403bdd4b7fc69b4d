/*
 * Holds one turnover range option, equal to another with the same non-null code, hashed by that
 * code and shown by its name.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;

/** A turnover range choice. */
public class TaxResidencyInfo implements Serializable {
    public String code;
    public String name;

    @Override
    public boolean equals(Object o) {
        return o instanceof TaxResidencyInfo && code != null && code.equals(((TaxResidencyInfo) o).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
