/*
 * Holds a country that Gson reads from or writes to JSON, with its codes, name, flags, phone codes
 * and regions. fromEnum builds a partial one from a Country2 constant.
 */
package com.zentano.sdk.model.dao;

import com.google.gson.annotations.SerializedName;
import com.zentano.sdk.model.enums.Country2;

import java.util.List;

public class CountryDAO {

    @SerializedName("id")
    public String id;

    @SerializedName("alpha2")
    public String alpha2;

    @SerializedName("alpha3")
    public String alpha3;

    @SerializedName("name")
    public String name;

    /**
     * Gson fills this field from the JSON key verificationNotAllowed. It is false when that key is
     * absent.
     */
    @SerializedName("verificationNotAllowed")
    public boolean notAllowed;

    @SerializedName("zipSearch")
    public boolean zipSearch;

    /** The residence asks for a tax number (SSN) in this country. */
    @SerializedName("custom")
    public boolean custom;

    @SerializedName("phoneCode")
    public List<String> phoneCode;

    @SerializedName("regions")
    public List<RegionDAO> regions;

    /**
     * Sets both id and alpha2 to the same code, and sets name to the enum constant's name. The
     * booleans stay false, and phoneCode and regions stay null.
     */
    static public CountryDAO fromEnum(Country2 country){
        CountryDAO dao = new CountryDAO();
        dao.id = country.getCode();
        dao.alpha2 = country.getCode();
        dao.name = country.name();
        return dao;
    }
}
