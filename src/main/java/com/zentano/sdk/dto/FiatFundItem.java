package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ImageSource;
import java.util.List;

public class FiatFundItem implements java.io.Serializable {
    public List<Object> attachments;
    public boolean checked;
    public Object detail;
    public String detailedText;
    public DocumentType documentType;
    public List<Object> documents;
    public Object fundType;
    public ImageSource imageSource;
    public String key;
    public PersonName name;
    public boolean selected;
    public boolean type;

    public FiatFundItem(FiatFundType a0) {
    }

    public boolean hasDetail() {
        return false;
    }

    public boolean hasDetailedInput() {
        return false;
    }

    public boolean hasName() {
        return false;
    }
}
