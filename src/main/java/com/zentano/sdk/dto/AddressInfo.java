/*
 * Serializable address whose type is fixed at construction, with public mutable fields for
 * country, region, county, city, street, aptSuite and zipCode.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.AddressType;

import java.io.Serializable;

public class AddressInfo implements Serializable {

    public final AddressType type;
    public Country2 country;
    public Region region;
    public Region county;
    public String city;
    public String street;
    public String aptSuite;
    public String zipCode;

    public AddressInfo(AddressType type) {
        this.type = type;
    }
}
