/*
 * Holds a fixed type code and a mutable detail. resolveType maps the code to an AddressCategory
 * through fromCode on every call.
 */
package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.AddressCategory;

import java.io.Serializable;

public class DocumentTypeInfo implements Serializable {

    public final String type;
    public String detail;

    public DocumentTypeInfo(String type, String detail) {
        this.type = type;
        this.detail = detail;
    }

    public AddressCategory resolveType() {

        return AddressCategory.fromCode(type);
    }
}
