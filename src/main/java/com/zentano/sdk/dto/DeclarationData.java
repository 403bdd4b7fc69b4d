package com.zentano.sdk.dto;

public class DeclarationData {
    public boolean accepted;
}
