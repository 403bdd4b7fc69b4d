package com.zentano.sdk.model.dao;

import com.zentano.sdk.model.enums.Country2;

public class UserLocationDAO implements java.io.Serializable {
    public Country2 country;
    public String region;
}
