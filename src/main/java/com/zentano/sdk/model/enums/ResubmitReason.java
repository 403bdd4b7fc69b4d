package com.zentano.sdk.model.enums;

public enum ResubmitReason {
    ADDRESS, BRO_QUESTIONNAIRE, CORPORATE, ENHANCED, IDENTITY;
    public boolean apiName;
    public boolean code;
    public String key;
    public String value;
}
