package com.zentano.sdk.model.dao;

public class ZipFullAddressDAO implements java.io.Serializable {
    public String aptSuite;
    public String city;
    public String street;
    public boolean zipCode;

    public ZipFullAddressDAO(String a0, String a1, String a2, String a3, boolean a4, String a5) {
    }
}
