package com.zentano.sdk.domain.dto;

public class DossierStage implements java.io.Serializable {
    public Object onetimeKeys;
}
