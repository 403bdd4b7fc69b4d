package com.zentano.sdk.model.dao;

public class ValidateCodeResultDto {
    public boolean skip;
    public boolean valid;
}
