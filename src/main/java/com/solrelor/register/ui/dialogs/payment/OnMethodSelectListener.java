/*
 * Callback for the choose-payment dialogs: either the chosen payment type or a cancel.
 */
package com.solrelor.register.ui.dialogs.payment;

import com.solrelor.register.components.enums.PaymentType;

public interface OnMethodSelectListener {
    void onMethodSelected(PaymentType type);

    void onMethodCancel();
}
