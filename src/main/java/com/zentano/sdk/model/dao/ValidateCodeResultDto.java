package com.zentano.sdk.model.dao;

/** The server's answer to a phone code: valid, or skip when no code is needed. */
public class ValidateCodeResultDto {
    public boolean valid;
    public boolean skip;
}
