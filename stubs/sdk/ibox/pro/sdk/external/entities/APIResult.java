/*
 * Stand-in for ibox.pro.sdk.external.entities.APIResult, the card-payment SDK's server answer:
 * valid when its error code is 0.
 */
package ibox.pro.sdk.external.entities;

public class APIResult {

    private final int errorCode;
    private final String errorMessage;

    public APIResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isValid() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
