package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.model.enums.DocumentType;

public class AddressDetailsMapper {

    public AddressDetailsMapper(DocumentType a0) {
    }
}
