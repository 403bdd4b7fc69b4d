package com.zentano.sdk.data.dto;

import com.zentano.sdk.model.enums.CheckType;

public class CheckInfo implements java.io.Serializable {
    public CheckType checkType;
}
