package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.EmploymentKind;

public class EmploymentStatus implements java.io.Serializable {
    public EmploymentKind kind;
    public Object title;

    public EmploymentKind getKind() {
        return kind;
    }

    public boolean kind() {
        return false;
    }
}
