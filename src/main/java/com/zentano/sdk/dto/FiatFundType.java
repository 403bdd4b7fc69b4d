package com.zentano.sdk.dto;

import java.util.List;

import java.io.Serializable;

/** A source of fiat funds, open to the employment statuses listed (all when null). */
public class FiatFundType implements Serializable {
    public String code;
    public String name;
    public List<String> statuses;
    public String hint;
    public boolean hasDetails;

    @Override
    public boolean equals(Object o) {
        return o instanceof FiatFundType && code != null && code.equals(((FiatFundType) o).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    /** The code: the funds page registers a row under its type, and its errors come filed under FiatFundItem.key, the same code. */
    @Override
    public String toString() {
        return code;
    }
}
