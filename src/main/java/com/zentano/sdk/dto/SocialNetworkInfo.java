package com.zentano.sdk.dto;

public class SocialNetworkInfo {
    public boolean network;

    public boolean getNetwork() {
        return network;
    }
}
