package com.zentano.sdk.model.dao;

import java.util.HashMap;

public class BlockStatusDAO implements java.io.Serializable {
    public Object status;

    public BlockStatusDAO(String a0, Object a1, String a2, HashMap<String,Object> a3) {
    }
}
