package com.zentano.sdk.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A country of the server's dictionary, with its phone codes and its regions. */
public class Country2 implements Serializable {
    public String code;
    public String name;
    public List<String> phoneCodes = new ArrayList<>();
    public List<Region> regions = new ArrayList<>();
    /** Blocked for verification ("red" country). */
    public boolean isRed;
    public boolean custom;
    public boolean tinExempt;
    public boolean zipSearchEnabled;
    public boolean states;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** True when the regions are called states (US-like), false for provinces. */
    public boolean hasStates() {
        return states;
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean isTinExempt() {
        return tinExempt;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Country2 && code != null && code.equals(((Country2) o).code);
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
