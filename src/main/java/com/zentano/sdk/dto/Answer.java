package com.zentano.sdk.dto;

public class Answer {
    public boolean answered;
    public boolean id;
    public Object key;
    public Object options;
    public boolean selected;
    public Object subItems;
    public Object text;
    public Object value;
}
