package com.zentano.sdk.dto;

public class AnswerOption {
    public boolean checked;
    public boolean id;
    public boolean selected;
    public Object text;
}
