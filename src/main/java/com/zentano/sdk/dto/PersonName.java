package com.zentano.sdk.dto;

public class PersonName {
    public Gender gender;

    public PersonName(String a0, String a1) {
    }
}
