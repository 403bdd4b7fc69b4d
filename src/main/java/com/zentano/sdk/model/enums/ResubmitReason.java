package com.zentano.sdk.model.enums;

public enum ResubmitReason {
    ADDRESS, BRO_QUESTIONNAIRE, CORPORATE, ENHANCED, IDENTITY;
    public Object apiName;
    public boolean code;
    public Object key;
    public Object value;
}
