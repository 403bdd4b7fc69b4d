package com.zentano.sdk.dto;

public class AddressItem implements java.io.Serializable {
    public boolean hasChildren;
    public String id;
    public Object name;

    public Object getName() {
        return name;
    }
}
