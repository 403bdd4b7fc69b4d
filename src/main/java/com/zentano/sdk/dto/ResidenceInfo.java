package com.zentano.sdk.dto;

public class ResidenceInfo {
    public Object country;
    public Region region;
    public Object ssn;
    public Object subRegion;
    public Object tin;
    public boolean tinVisible;

    public boolean isTinVisible() {
        return tinVisible;
    }
}
