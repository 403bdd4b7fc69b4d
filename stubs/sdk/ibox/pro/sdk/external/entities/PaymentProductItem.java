/*
 * Stand-in for ibox.pro.sdk.external.entities.PaymentProductItem: a payment product of the account.
 */
package ibox.pro.sdk.external.entities;

public class PaymentProductItem {

    public enum State {
        ENABLED,
        DISABLED
    }

    private String ID;
    private String Code;
    private String Title;
    private State State;

    public String getCode() {
        return Code;
    }

    public String getTitle() {
        return Title;
    }

    public State getState() {
        return State;
    }
}
