package com.zentano.sdk.dto;

public class CheckboxItem implements java.io.Serializable {
    public boolean checked;
    public Object detail;
    public String detailedText;
    public String key;
    public boolean selected;
    public boolean type;
    public String value;

    public CheckboxItem(CheckboxType a0) {
    }
}
