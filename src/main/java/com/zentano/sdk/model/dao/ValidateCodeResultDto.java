package com.zentano.sdk.model.dao;

public class ValidateCodeResultDto implements java.io.Serializable {
    public boolean skip;
    public boolean valid;
}
