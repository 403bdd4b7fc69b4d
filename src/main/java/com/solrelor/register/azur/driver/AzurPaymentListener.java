/*
 * Callback pair reporting a completed transaction with its data, or a failure.
 */
package com.solrelor.register.azur.driver;

public interface AzurPaymentListener {
    void onTransactionSuccess(AzurPaymentData azurPaymentData);

    void onTransactionFail();
}
