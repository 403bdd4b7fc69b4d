package com.zentano.sdk.dto;

public class TaxResidencyInfo implements java.io.Serializable {
    public PersonName name;
}
