package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.EmploymentKind;

public class StageEntry implements java.io.Serializable {
    public EmploymentKind kind;
    public Object status;
}
