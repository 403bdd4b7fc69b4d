package com.zentano.sdk.model.enums;

public enum StageCategory {
    ADDRESS, FINANCE, IDENTITY;
}
