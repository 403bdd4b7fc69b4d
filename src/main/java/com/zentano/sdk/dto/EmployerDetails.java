package com.zentano.sdk.dto;

public class EmployerDetails {
    public Object title;
}
