package com.zentano.sdk.model.requests;

public class GetDossierParams {

    public GetDossierParams(String a0) {
    }
}
