package com.zentano.sdk.dto;

public class AddressDetails implements java.io.Serializable {
    public String aptSuite;
    public String city;
    public Country2 country;
    public Region region;
    public String street;
    public String zipCode;
}
