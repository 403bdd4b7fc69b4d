package com.zentano.sdk.dto;

import com.zentano.sdk.R;

import java.io.Serializable;

/** A country's calling code. */
public class PhoneCode implements Serializable {
    public final String code;
    public final Country2 country;

    public PhoneCode(String code, Country2 country) {
        this.code = code;
        this.country = country;
    }

    public String getName() {
        return country.name + " +" + code;
    }

    /** Placeholder art: one flag picture for every country. */
    public int getFlagRes() {
        return R.drawable.zn__flag;
    }
}
