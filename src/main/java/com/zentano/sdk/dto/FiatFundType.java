package com.zentano.sdk.dto;

public class FiatFundType implements java.io.Serializable {
    public static PersonName name;
}
