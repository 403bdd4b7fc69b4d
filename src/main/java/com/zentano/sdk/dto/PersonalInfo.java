package com.zentano.sdk.dto;

public class PersonalInfo {
    public Object dateOfBirth;
    public Object firstName;
    public Gender gender;
    public Object lastName;
    public Object middleName;
    public Object nationality;
}
