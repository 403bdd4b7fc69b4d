/*
 * A version string plus an isSendData flag, false by default.
 */
package com.zentano.sdk.model.dao;

public class VersionDAO {
    public String version;
    public boolean isSendData;
}
