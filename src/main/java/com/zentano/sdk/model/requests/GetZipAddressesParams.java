/*
 * Pairs a zip code with a country; both are final and neither is checked for null.
 */
package com.zentano.sdk.model.requests;

public class GetZipAddressesParams {
    public final String zipCode;
    public final String country;

    public GetZipAddressesParams(String zipCode, String country) {
        this.zipCode = zipCode;
        this.country = country;
    }
}
