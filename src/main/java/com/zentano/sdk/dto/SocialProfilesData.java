package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.FieldSet;
import com.zentano.sdk.model.enums.FieldSource;

public class SocialProfilesData extends InfoBase {
    public Object profiles;

    public Object clearFields(FieldSet a0) {
        return null;
    }

    public Object copyFrom(SocialProfilesData a0, FieldSource a1) {
        return null;
    }
}
