/*
 * Holds shared response values: a numeric success status, a success marker, and two token codes
 * stored as strings.
 */
package com.solrelor.register.network;

public class NetworkConstants {
    public static final int STATUS_CODE_OK = 200;
    public static final String STATUS_CODE_SUCCESS = "success";

    public static final String TOKEN_IS_OLD = "418";
    public static final String TOKEN_DOES_NOT_EXIST = "401";
}
