package com.zentano.sdk.model.dao;

public class ABTestingDAO implements java.io.Serializable {
    public Object liveness;
}
