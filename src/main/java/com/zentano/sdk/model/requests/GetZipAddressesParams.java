package com.zentano.sdk.model.requests;

public class GetZipAddressesParams {

    public GetZipAddressesParams(String a0, String a1) {
    }
}
