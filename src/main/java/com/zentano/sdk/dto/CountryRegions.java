package com.zentano.sdk.dto;

import java.util.List;

public class CountryRegions implements java.io.Serializable {

    public List<Region> regionsOf(Country2 a0) {
        return null;
    }
}
