/*
 * Five plain constants, with no fields or methods.
 */
package com.zentano.sdk.model.enums;

public enum SocialNetwork {
    WEBSITE, FACEBOOK, LINKEDIN, TWITTER, OTHER
}
