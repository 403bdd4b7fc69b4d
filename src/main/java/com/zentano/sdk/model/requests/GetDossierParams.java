package com.zentano.sdk.model.requests;

public class GetDossierParams {
}
