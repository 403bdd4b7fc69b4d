package com.zentano.sdk.model.dao;

/** A phone number: country code and number, and whether it was verified. */
public class PhoneDAO {
    public String code;
    public String number;
    public String country;
    public boolean verified;
}
