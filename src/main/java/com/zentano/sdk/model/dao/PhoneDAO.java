package com.zentano.sdk.model.dao;

public class PhoneDAO {
    public String number;
}
