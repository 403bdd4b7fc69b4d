/*
 * Holds a region, its nested sub-regions and a restricted flag; regions are matched by non-null
 * code and shown by name.
 */
package com.zentano.sdk.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A region (state, province or county) of a country; restricted ones are closed to verification. */
public class Region implements Serializable {
    public String code;
    public String name;
    public boolean restricted;
    public List<Region> subRegions = new ArrayList<>();

    /**
     * Searches one level only, by exact code, and returns null when nothing matches, including
     * when code is null. Each sub-region needs a non-null code, or the loop throws.
     */
    public Region findSubRegion(String code) {
        for (Region region : subRegions) {
            if (region.code.equals(code)) return region;
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Region && code != null && code.equals(((Region) o).code);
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
