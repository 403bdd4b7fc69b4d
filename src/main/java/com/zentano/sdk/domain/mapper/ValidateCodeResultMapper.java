package com.zentano.sdk.domain.mapper;

public class ValidateCodeResultMapper {
}
