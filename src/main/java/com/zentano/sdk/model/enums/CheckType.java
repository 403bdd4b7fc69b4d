/*
 * Maps each check type to the string the API uses. fromValue finds a constant by that string and
 * returns null when none matches, including for null.
 */
package com.zentano.sdk.model.enums;

public enum CheckType {
    LIVENESS("livenessCheck"),
    SELFIE("selfie");

    private String apiName; // Value used by the API

    CheckType(String apiName){
        this.apiName = apiName;
    }

    public static CheckType fromValue(String apiName) {
        for (CheckType checkType : values()) {
            if (checkType.apiName.equals(apiName)) {
                return checkType;
            }
        }
        return null;
    }

    public String getApiName(){
        return this.apiName;
    }
}
