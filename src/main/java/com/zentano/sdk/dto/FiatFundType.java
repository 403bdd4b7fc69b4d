package com.zentano.sdk.dto;

public class FiatFundType {
    public static Object name;
}
