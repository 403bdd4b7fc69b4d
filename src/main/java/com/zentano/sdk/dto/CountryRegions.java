package com.zentano.sdk.dto;

public class CountryRegions {

    public Object regionsOf(Country2 a0) {
        return null;
    }
}
