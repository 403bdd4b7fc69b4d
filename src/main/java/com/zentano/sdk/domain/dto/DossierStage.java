package com.zentano.sdk.domain.dto;

public class DossierStage {
    public Object onetimeKeys;
}
