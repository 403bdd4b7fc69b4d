package com.zentano.sdk.model.dao;

public class ZipAddressDAO implements java.io.Serializable {

    public ZipAddressDAO(String a0, boolean a1, boolean a2) {
    }
}
