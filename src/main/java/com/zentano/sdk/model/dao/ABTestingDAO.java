package com.zentano.sdk.model.dao;

public class ABTestingDAO {
    public Object liveness;
}
