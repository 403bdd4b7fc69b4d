package com.zentano.sdk.domain.dto;

import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.dto.IdentityDocumentInfo;

import java.util.ArrayList;
import java.util.List;

/** A request to read an applicant's uploaded document pictures. */
public class RecognizeDocument {
    public String applicantId;
    public IdentityDocumentInfo info;
    public List<DocumentAttachment> documents = new ArrayList<>();
}
