package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.FieldSet;
import com.zentano.sdk.model.enums.FieldSource;

public class ResidenceInfo extends InfoBase {
    public String city;
    public Country2 country;
    public boolean editable;
    public Region region;
    public String ssn;
    public Region subRegion;
    public String tin;
    public boolean tinVisible;

    public Object clearFields(FieldSet a0) {
        return null;
    }

    public Object copyFrom(ResidenceInfo a0, FieldSource a1) {
        return null;
    }

    public boolean isTinVisible() {
        return tinVisible;
    }
}
