package com.zentano.sdk.model.dao;

public class BlockStatusDAO {
    public Object status;

    public BlockStatusDAO(String a0, Object a1, String a2, HashMap<String,Object> a3) {
    }
}
