package com.zentano.sdk.providers.rest.services;

public class TUCService {

    public Object uploadImage(RequestBody a0) {
        return null;
    }
}
