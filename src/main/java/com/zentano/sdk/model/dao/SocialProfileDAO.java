package com.zentano.sdk.model.dao;

public class SocialProfileDAO implements java.io.Serializable {
    public String networkNameId;
    public String url;
}
