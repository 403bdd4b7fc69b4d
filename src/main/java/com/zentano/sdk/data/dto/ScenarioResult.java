package com.zentano.sdk.data.dto;

public class ScenarioResult {
    public boolean actions;
    public Object timeOffset;
}
