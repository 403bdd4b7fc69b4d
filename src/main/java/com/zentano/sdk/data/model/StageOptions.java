package com.zentano.sdk.data.model;

import com.zentano.sdk.data.dto.DocumentInfo;

import java.io.Serializable;

/**
 * How a stage's screens run: the profile the server holds (to prefill from), whether the selfie
 * is taken with the identity document in hand, and the selfie's options.
 */
public class StageOptions implements Serializable {
    public DocumentInfo documentInfo;
    public boolean selfieMode;
    public String selfieOptions;
}
