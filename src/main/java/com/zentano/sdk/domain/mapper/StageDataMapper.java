package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.model.enums.DocumentType;

public class StageDataMapper {

    public StageDataMapper(DocumentType a0) {
    }
}
