package com.zentano.sdk.dto;

import java.util.List;

public class UploadRequest implements java.io.Serializable {
    public Object applicantId;
    public List<Object> documents;
    public IdentityDocumentInfo info;
}
