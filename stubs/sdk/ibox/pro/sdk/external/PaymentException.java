/*
 * Stand-in for ibox.pro.sdk.external.PaymentException: a payment the SDK refuses to start.
 */
package ibox.pro.sdk.external;

public class PaymentException extends Exception {
    public PaymentException(String message) {
        super(message);
    }
}
