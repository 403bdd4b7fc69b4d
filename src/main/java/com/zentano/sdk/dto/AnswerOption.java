package com.zentano.sdk.dto;

public class AnswerOption implements java.io.Serializable {
    public boolean checked;
    public boolean id;
    public boolean selected;
    public Object text;
}
