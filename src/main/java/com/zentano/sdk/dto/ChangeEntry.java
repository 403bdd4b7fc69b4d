package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.ActionType.DocumentField;

import java.io.Serializable;

/** A field the server asks to correct, with its comment. */
public class ChangeEntry implements Serializable {
    public DocumentField field;
    public String comment;
}
