/*
 * Callback that receives the prepayment amount the user selected, as text.
 */
package com.solrelor.register.ui.presenters.payment;

public interface PrepaymentAmountPresenter {

    void prepaymentAmountSelected(String amount);
}
