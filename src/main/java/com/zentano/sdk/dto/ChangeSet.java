package com.zentano.sdk.dto;

import com.zentano.sdk.data.dto.FieldSet;

import java.util.ArrayList;
import java.util.List;

/** The fields of a stage in error, each with the server's comment. */
public class ChangeSet extends FieldSet {
    public List<ChangeEntry> changes = new ArrayList<>();
}
