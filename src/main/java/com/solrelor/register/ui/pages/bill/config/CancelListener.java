/*
 * Callback for a payment cancel request, with one method and no state.
 */
package com.solrelor.register.ui.pages.bill.config;

public interface CancelListener {
    void onCancelPayment();
}
