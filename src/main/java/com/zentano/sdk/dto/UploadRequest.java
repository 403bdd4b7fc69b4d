package com.zentano.sdk.dto;

import java.util.List;

public class UploadRequest {
    public Object applicantId;
    public List<Object> documents;
    public Object info;
}
