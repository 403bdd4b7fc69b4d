/*
 * Maps status strings from server replies to constants, turning any string that matches none of
 * them into UNDEFINE.
 */
package com.solrelor.register.network;

public enum ResultStatus {
    SUCCESS("success"),
    FAIL("fail"),
    ERROR("error"),
    AUTH_ERROR("auth_error"),
    TOKEN_DOES_NOT_EXIST("401"),
    TOKEN_IS_OLD("418"),
    TIMEOUT("timeout"),
    NETWORK_NOT_AVAILABLE("network_not_available"),
    UNDEFINE("undefined");

    private final String id;

    ResultStatus(String id) { this.id = id; }
    public String value() { return id; }

    /**
     * Exact, case-sensitive linear search; a null value matches nothing and so yields UNDEFINE.
     */
    public static ResultStatus create(String value) {
        for (ResultStatus status : ResultStatus.values()) {
            if (status.value().equals(value)) {
                return status;
            }
        }
        return UNDEFINE;
    }

}
