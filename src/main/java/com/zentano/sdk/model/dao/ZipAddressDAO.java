package com.zentano.sdk.model.dao;

public class ZipAddressDAO {

    public ZipAddressDAO(String a0, boolean a1, boolean a2) {
    }
}
