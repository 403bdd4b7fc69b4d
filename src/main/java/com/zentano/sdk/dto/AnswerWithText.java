package com.zentano.sdk.dto;

public class AnswerWithText {
    public boolean set;
    public Object text;

    public boolean isSet() {
        return set;
    }
}
