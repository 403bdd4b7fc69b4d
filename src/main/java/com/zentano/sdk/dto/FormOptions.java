package com.zentano.sdk.dto;

import java.util.List;

public class FormOptions implements java.io.Serializable {
    public List<Gender> genders;

    public List<Gender> getGenders() {
        return genders;
    }
}
