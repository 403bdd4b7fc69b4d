package com.zentano.sdk.model.requests;

public class RetryDossierParams {

    public RetryDossierParams(String a0, String a1) {
    }
}
