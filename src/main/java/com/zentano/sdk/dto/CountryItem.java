package com.zentano.sdk.dto;

import java.util.List;

public class CountryItem implements java.io.Serializable {
    public Country2 country;
    public Object currentCountry;
    public List<Region> regions;
}
