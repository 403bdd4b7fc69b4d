/*
 * Stand-in for ibox.pro.sdk.external.RegistrationCallback: the SoftPOS registration's outcome.
 */
package ibox.pro.sdk.external;

public interface RegistrationCallback {
    void onFinished(String accessCode);

    void onFailed(String error);
}
