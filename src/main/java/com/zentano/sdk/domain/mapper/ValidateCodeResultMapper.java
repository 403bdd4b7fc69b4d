package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.model.dao.ValidateCodeResultDto;

public class ValidateCodeResultMapper {

    public static Object fromDao(ValidateCodeResultDto a0) {
        return null;
    }
}
