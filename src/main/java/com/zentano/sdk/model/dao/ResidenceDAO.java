/*
 * Carries a residence for Gson: country, region, subregion, an SSN string and a phone.
 */
package com.zentano.sdk.model.dao;

import com.google.gson.annotations.SerializedName;

public class ResidenceDAO {
    @SerializedName("country")
    public String country;

    @SerializedName("subregion")
    public String subRegion;

    @SerializedName("region")
    public String region;

    @SerializedName("SSN")
    public String SSN ;

    @SerializedName("phone")
    public PhoneDAO phone;

}
