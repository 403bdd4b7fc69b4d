package com.zentano.sdk.dto;

public class KeyPart {
    public boolean id;
    public Object network;

    public Object code() {
        return null;
    }

    public Object getNetwork() {
        return network;
    }
}
