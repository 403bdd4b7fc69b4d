package com.zentano.sdk.model.dao;

public class MistakeDAO implements java.io.Serializable {

    public MistakeDAO(String a0, String a1) {
    }
}
