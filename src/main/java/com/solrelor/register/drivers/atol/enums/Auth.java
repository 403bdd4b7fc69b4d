/*
 * Groups three public string constants, one per access role named in each constant.
 */
package com.solrelor.register.drivers.atol.enums;

public class Auth {
    public static final String PASSWORD_OPERATOR_1 = "1";
    public static final String PASSWORD_ADMINISTRATOR = "29";
    public static final String PASSWORD_SYSTEM_ADMINISTRATOR = "30";
}
