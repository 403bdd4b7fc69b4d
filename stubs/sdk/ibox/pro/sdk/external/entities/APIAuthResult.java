/*
 * Stand-in for ibox.pro.sdk.external.entities.APIAuthResult: the signed-in account and the
 * payment products configured on it.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;

public class APIAuthResult extends APIResult {

    private final Account account;
    private final ArrayList<PaymentProductItem> products;

    public APIAuthResult(int errorCode, String errorMessage, Account account, ArrayList<PaymentProductItem> products) {
        super(errorCode, errorMessage);
        this.account = account;
        this.products = products;
    }

    public Account getAccount() {
        return account;
    }

    public ArrayList<PaymentProductItem> getProducts() {
        return products;
    }
}
