package com.zentano.sdk.dto;

public class DocumentAttachment {
    public Object fileId;
    public Object id;
    public boolean imagePath;
    public Object localPath;
    public Object path;
    public Object url;
}
