package com.zentano.sdk.model.enums;

public enum SocialNetwork {
    TWITTER;
}
