package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.dto.StageData;

public class StageMetaDataMapper {

    public static Object toDao(StageData a0) {
        return null;
    }
}
