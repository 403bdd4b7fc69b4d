package com.zentano.sdk.task;

public class FormOptionsRequest {

    public FormOptionsRequest(String a0) {
    }
}
