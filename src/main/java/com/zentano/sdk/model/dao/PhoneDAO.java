package com.zentano.sdk.model.dao;

public class PhoneDAO implements java.io.Serializable {
    public String number;
}
