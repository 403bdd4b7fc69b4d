package com.zentano.sdk.dto;

import java.io.Serializable;
import java.util.List;

public class FormOptions implements Serializable {
    private final List<Gender> genders;

    public FormOptions(List<Gender> genders) {
        this.genders = genders;
    }

    public List<Gender> getGenders() {
        return genders;
    }
}
