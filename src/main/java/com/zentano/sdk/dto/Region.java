package com.zentano.sdk.dto;

import java.util.List;

public class Region {
    public boolean code;
    public Object name;
    public boolean restricted;
    public List<Object> subRegions;

    public boolean findSubRegion(boolean a0) {
        return false;
    }
}
