package com.zentano.sdk.dto;

public class TaxResidencyInfo {
    public Object name;
}
