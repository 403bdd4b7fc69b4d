package com.zentano.sdk.dto;

public class AddressItem {
    public boolean hasChildren;
    public Object id;
    public Object name;

    public Object getName() {
        return name;
    }
}
