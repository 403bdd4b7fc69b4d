package com.zentano.sdk.dto;

public class PersonName implements java.io.Serializable {
    public Gender gender;

    public PersonName(String a0, String a1) {
    }
}
