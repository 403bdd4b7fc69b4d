package com.zentano.sdk.model.dao;

/** A line of a zip code search: the address text, the id to fetch it by, whether it has parts. */
public class ZipAddressDAO {
    public String address;
    public String id;
    public boolean hasChildren;

    public ZipAddressDAO(String address, String id, boolean hasChildren) {
        this.address = address;
        this.id = id;
        this.hasChildren = hasChildren;
    }
}
