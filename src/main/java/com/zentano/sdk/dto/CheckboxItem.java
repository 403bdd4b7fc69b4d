package com.zentano.sdk.dto;

public class CheckboxItem {
    public boolean checked;
    public Object detail;
    public Object detailedText;
    public Object key;
    public boolean selected;
    public Object type;
    public Object value;

    public CheckboxItem(CheckboxType a0) {
    }
}
