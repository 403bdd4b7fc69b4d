package com.zentano.sdk.dto;

public class AnswerWithText implements java.io.Serializable {
    public boolean set;
    public Object text;

    public boolean isSet() {
        return set;
    }
}
