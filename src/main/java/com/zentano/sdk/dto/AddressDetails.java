package com.zentano.sdk.dto;

public class AddressDetails {
    public Object aptSuite;
    public Object city;
    public Object country;
    public Region region;
    public Object street;
    public Object zipCode;
}
