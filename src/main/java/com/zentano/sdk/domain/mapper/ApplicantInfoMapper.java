package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.model.enums.DocumentType;

public class ApplicantInfoMapper {

    public ApplicantInfoMapper(DocumentType a0) {
    }
}
