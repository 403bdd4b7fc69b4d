package com.zentano.sdk.model.dao;

public class VersionDAO {
    public boolean isSendData;
}
