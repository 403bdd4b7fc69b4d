package com.zentano.sdk.data.dto;

public class ScenarioResult implements java.io.Serializable {
    public boolean actions;
    public Object timeOffset;
}
