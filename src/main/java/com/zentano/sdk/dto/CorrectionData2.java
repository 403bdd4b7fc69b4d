package com.zentano.sdk.dto;

public class CorrectionData2 implements java.io.Serializable {
    public boolean comment;
    public boolean commentTitle;
    public Object items;
    public Object paragraphs;
    public boolean title;
}
