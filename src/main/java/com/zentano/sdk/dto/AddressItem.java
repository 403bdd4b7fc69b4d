package com.zentano.sdk.dto;

import java.io.Serializable;

/** One address found by a zip code search. */
public class AddressItem implements Serializable {
    public String id;
    public String name;
    public boolean hasChildren;

    public String getName() {
        return name;
    }
}
