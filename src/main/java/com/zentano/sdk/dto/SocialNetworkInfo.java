package com.zentano.sdk.dto;

public class SocialNetworkInfo implements java.io.Serializable {
    public boolean network;

    public boolean getNetwork() {
        return network;
    }
}
