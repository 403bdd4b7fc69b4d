package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ImageSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A fiat fund source as answered: chosen or not, its details, and the proof documents attached. */
public class FiatFundItem implements Serializable {
    public FiatFundType type;
    public FiatFundType fundType;
    public String key;
    public boolean checked;
    public String detailedText;
    public ImageSource imageSource;
    /** The kind of proof document chosen. */
    public DocumentTypeInfo documentType;
    public List<DocumentAttachment> documents = new ArrayList<>();

    public FiatFundItem(FiatFundType type) {
        this.type = type;
        this.fundType = type;
        this.key = type == null ? null : type.code;
    }

    public boolean hasDetailedInput() {
        return type != null && type.hasDetails;
    }

    /** An "other" source is named by the applicant. */
    public boolean hasName() {
        return hasDetailedInput();
    }

    public boolean hasDetail() {
        return hasDetailedInput();
    }
}
