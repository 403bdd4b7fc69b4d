package com.zentano.sdk.dto;

public class EmployerDetails implements java.io.Serializable {
    public Object title;
}
