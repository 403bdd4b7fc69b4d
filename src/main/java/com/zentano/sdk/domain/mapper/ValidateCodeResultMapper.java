/*
 * Copies the server's code check result field for field; the wire's skip flag becomes skippable.
 */
package com.zentano.sdk.domain.mapper;

import com.zentano.sdk.domain.dto.ValidateCodeResult;
import com.zentano.sdk.model.dao.ValidateCodeResultDto;

public class ValidateCodeResultMapper {
    public ValidateCodeResult fromDao(ValidateCodeResultDto dao) {
        ValidateCodeResult result = new ValidateCodeResult();
        result.valid = dao.valid;
        result.skippable = dao.skip;
        return result;
    }
}
