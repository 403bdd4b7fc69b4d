package com.zentano.sdk.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Where the user seems to be: the country (also as currentCountry) and the regions found there. */
public class CountryItem implements Serializable {
    public Country2 country;
    public Country2 currentCountry;
    public List<Region> regions = new ArrayList<>();
}
