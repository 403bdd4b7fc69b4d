package com.zentano.sdk.model.dao;

public class VersionDAO implements java.io.Serializable {
    public boolean isSendData;
}
