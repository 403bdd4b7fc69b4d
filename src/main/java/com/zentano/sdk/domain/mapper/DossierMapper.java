package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.model.enums.DocumentType;

public class DossierMapper {

    public DossierMapper(DocumentType a0) {
    }
}
