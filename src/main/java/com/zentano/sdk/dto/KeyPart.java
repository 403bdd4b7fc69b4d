package com.zentano.sdk.dto;

import com.zentano.sdk.model.enums.SocialNetwork;

public class KeyPart implements java.io.Serializable {
    public boolean id;
    public SocialNetwork network;

    public Object code() {
        return null;
    }

    public SocialNetwork getNetwork() {
        return network;
    }
}
