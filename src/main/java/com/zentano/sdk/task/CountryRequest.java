package com.zentano.sdk.task;

public class CountryRequest {

    public CountryRequest(String a0) {
    }
}
