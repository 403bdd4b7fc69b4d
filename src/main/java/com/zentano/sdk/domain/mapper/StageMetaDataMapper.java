package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.dto.StageData;
import com.zentano.sdk.model.dao.StageMetaDataDAO;

public class StageMetaDataMapper {

    public static StageMetaDataDAO toDao(StageData a0) {
        return null;
    }
}
