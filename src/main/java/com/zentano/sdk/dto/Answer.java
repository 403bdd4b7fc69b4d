package com.zentano.sdk.dto;

import java.util.List;

public class Answer implements java.io.Serializable {
    public boolean answered;
    public boolean id;
    public String key;
    public Object options;
    public boolean selected;
    public List<AnswerOption> subItems;
    public Object text;
    public String value;
}
