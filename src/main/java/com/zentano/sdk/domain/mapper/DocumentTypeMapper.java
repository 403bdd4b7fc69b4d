package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.model.dao.DictionaryDAO;

public class DocumentTypeMapper {

    public static Object fromDao(DictionaryDAO a0) {
        return null;
    }
}
