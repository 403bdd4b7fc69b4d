package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ImageSource;
import java.util.List;

public class FiatFundItem {
    public List<Object> attachments;
    public Object checked;
    public Object detail;
    public Object detailedText;
    public DocumentType documentType;
    public List<Object> documents;
    public Object fundType;
    public ImageSource imageSource;
    public Object key;
    public Object name;
    public boolean selected;
    public Object type;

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
