package com.zentano.sdk.dto;

public class EmploymentStatus {
    public Object title;

    public boolean kind() {
        return false;
    }
}
