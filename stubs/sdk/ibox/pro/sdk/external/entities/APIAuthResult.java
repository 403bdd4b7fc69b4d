/*
 * Stand-in for ibox.pro.sdk.external.entities.APIAuthResult: the signed-in account and its
 * payment products (none in this stand-in).
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;

public class APIAuthResult extends APIResult {

    private final Account account;

    public APIAuthResult(int errorCode, String errorMessage, Account account) {
        super(errorCode, errorMessage);
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    public ArrayList<PaymentProductItem> getProducts() {
        return new ArrayList<>();
    }
}
