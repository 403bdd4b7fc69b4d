package com.zentano.sdk.model.requests;

public class GetFullZipAddressByIdParams {

    public GetFullZipAddressByIdParams(String a0) {
    }
}
