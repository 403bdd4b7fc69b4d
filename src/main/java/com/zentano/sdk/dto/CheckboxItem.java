package com.zentano.sdk.dto;

import java.io.Serializable;

/** A crypto fund source as answered: chosen or not, with the details written for it. */
public class CheckboxItem implements Serializable {
    public CheckboxType type;
    public String key;
    public boolean checked;
    public boolean selected;
    public String value;
    public String detail;
    public String detailedText;

    public CheckboxItem(CheckboxType type) {
        this.type = type;
        this.key = type == null ? null : type.name;
    }
}
