package com.zentano.sdk.dto;

public class PersonalInfo implements java.io.Serializable {
    public Calendar dateOfBirth;
    public String firstName;
    public Gender gender;
    public String lastName;
    public String middleName;
    public PersonName name;
    public Country2 nationality;
}
