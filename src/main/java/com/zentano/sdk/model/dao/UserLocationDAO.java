package com.zentano.sdk.model.dao;

public class UserLocationDAO {
    public Object country;
    public String region;
}
