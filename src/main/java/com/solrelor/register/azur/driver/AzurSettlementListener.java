/*
 * Callback pair reporting a settlement result with its data, or a failure.
 */
package com.solrelor.register.azur.driver;

public interface AzurSettlementListener {
    void onSettlementSuccess(AzurInputData azurPaymentData);

    void onSettlementFail();
}
