/*
 * Callbacks from the payment or refund view for the user's cancel and repeat actions.
 */
package com.solrelor.register.ui.pages.bill.impl;

public interface PaymentViewImplListener {
    void cancelOnWaitCard();

    void cancelOnProgress();

    void cancelOnError();

    void repeatOperation();
}
