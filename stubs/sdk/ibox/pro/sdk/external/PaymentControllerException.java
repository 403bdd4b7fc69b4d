/*
 * Stand-in for ibox.pro.sdk.external.PaymentControllerException: a controller set-up failure.
 */
package ibox.pro.sdk.external;

public class PaymentControllerException extends Exception {
    public PaymentControllerException(String message) {
        super(message);
    }
}
