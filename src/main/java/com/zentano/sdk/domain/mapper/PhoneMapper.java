package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.model.enums.DocumentType;

public class PhoneMapper {

    public PhoneMapper(DocumentType a0) {
    }
}
