package com.zentano.sdk.dto;

import java.util.List;

public class Region implements java.io.Serializable {
    public boolean code;
    public PersonName name;
    public boolean restricted;
    public List<Object> subRegions;

    public boolean findSubRegion(boolean a0) {
        return false;
    }
}
