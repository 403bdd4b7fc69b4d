package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.EntryStatus;
import com.zentano.sdk.model.enums.UserDataSection;

import java.io.Serializable;

/** One block of a stage: which section of the profile it asks for, and its status. */
public class StageEntry implements Serializable {
    public UserDataSection kind;
    public EntryStatus status;
}
