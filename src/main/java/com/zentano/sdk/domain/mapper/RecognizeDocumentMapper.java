package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.model.enums.DocumentType;

public class RecognizeDocumentMapper {

    public RecognizeDocumentMapper(DocumentType a0) {
    }
}
