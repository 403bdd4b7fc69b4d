/*
 * A full address with six mutable public fields and no logic; its only constructor copies each
 * argument into the field of the same name.
 */
package com.zentano.sdk.model.dao;

/** A full address found by its zip code. */
public class ZipFullAddressDAO {
    public String zipCode;
    public String aptSuite;
    public String street;
    public String city;
    public String country;
    public String region;

    /**
     * The six String arguments share one type, so swapping two still compiles; keep the order zip
     * code, apt/suite, street, city, country, region.
     */
    public ZipFullAddressDAO(String zipCode, String aptSuite, String street, String city, String country, String region) {
        this.zipCode = zipCode;
        this.aptSuite = aptSuite;
        this.street = street;
        this.city = city;
        this.country = country;
        this.region = region;
    }
}
