package com.zentano.sdk.dto;

import java.io.Serializable;

/** A value with the words shown for it; as a person's name entry it also carries the gender. */
public class PersonName implements Serializable {
    public String value;
    public String title;
    public Gender gender;

    public PersonName(String value, String title) {
        this.value = value;
        this.title = title;
    }
}
