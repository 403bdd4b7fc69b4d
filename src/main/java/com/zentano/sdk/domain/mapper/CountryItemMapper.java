package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.model.enums.DocumentType;

public class CountryItemMapper {

    public CountryItemMapper(DocumentType a0) {
    }
}
