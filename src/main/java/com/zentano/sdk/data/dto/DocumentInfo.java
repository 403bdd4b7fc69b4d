package com.zentano.sdk.data.dto;

import com.zentano.sdk.dto.ResidenceInfo;

public class DocumentInfo {
    public ResidenceInfo residenceInfo;
    public Object type;

    public Object getType() {
        return type;
    }
}
