package com.zentano.sdk.dto;

public class EmploymentData {
    public Object details;
    public boolean employed;
    public EmploymentDetails employmentDetails;
    public boolean selfEmployed;
    public Object selfEmployment;
    public SelfEmploymentDetails selfEmploymentDetails;
    public EmploymentStatus status;
    public Object taxCountry;
    public Object taxResidence;
    public Object tin;

    public boolean isEmployed() {
        return employed;
    }

    public boolean isSelfEmployed() {
        return selfEmployed;
    }
}
