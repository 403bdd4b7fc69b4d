package com.zentano.sdk.data.model;

import com.zentano.sdk.data.dto.DocumentInfo;

public class StageOptions {
    public DocumentInfo documentInfo;
    public Object selfieMode;
    public Object selfieOptions;
}
