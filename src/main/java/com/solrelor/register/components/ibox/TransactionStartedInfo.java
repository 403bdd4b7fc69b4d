/*
 * Reports that the SDK started a transaction with a given id. It maps to PROCESS_PAYMENT and
 * formats the id into the payment_dlg_started text.
 */
package com.solrelor.register.components.ibox;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.CardPaymentState;
import com.privevex.common.util.Util;

public class TransactionStartedInfo extends IboxInfo {

    final String mTransactionId;

    public TransactionStartedInfo(String transactionId) {
        super(TYPE_STARTED);
        mTransactionId = transactionId;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    @Override
    public CardPaymentState getCardPaymentState() {
        return CardPaymentState.PROCESS_PAYMENT;
    }

    @Override
    public String getMessage() {
        // Passes the id as the format argument of the string resource.
        return Util.getString(R.string.payment_dlg_started, mTransactionId);
    }

    @Override
    public String toString() {
        // Appends the id directly after the type text, with no space between them.
        return super.toString() + getTransactionId();
    }
}
