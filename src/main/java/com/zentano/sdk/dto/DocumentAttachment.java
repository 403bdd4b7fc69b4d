package com.zentano.sdk.dto;

public class DocumentAttachment implements java.io.Serializable {
    public Object fileId;
    public String id;
    public boolean imagePath;
    public Object localPath;
    public Object path;
    public Object url;
}
