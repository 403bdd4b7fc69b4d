/*
 * One social profile: a network name id and a URL.
 */
package com.zentano.sdk.model.dao;

public class SocialProfileDAO {
    public String networkNameId;
    public String url;
}
