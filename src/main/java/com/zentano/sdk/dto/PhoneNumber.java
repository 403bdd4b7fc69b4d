package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.FieldSet;
import com.zentano.sdk.model.enums.FieldSource;

public class PhoneNumber extends InfoBase {
    public String code;
    public Country2 country;
    public boolean editable;
    public String number;
    public PhoneCode phoneCode;
    public long resendTime;
    public boolean validated;
    public boolean verified;

    public Object clearFields(FieldSet a0) {
        return null;
    }

    public Object copyFrom(PhoneNumber a0, FieldSource a1) {
        return null;
    }
}
