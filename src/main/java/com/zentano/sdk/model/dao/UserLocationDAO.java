package com.zentano.sdk.model.dao;

/** Where the server places the user (by IP): country code and region code. */
public class UserLocationDAO {
    public String country;
    public String region;
}
