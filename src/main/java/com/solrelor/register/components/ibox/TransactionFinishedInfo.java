/*
 * Carries the SDK transaction item of a finished payment and always maps to PROCESS_SAVING with
 * the save-transaction text. Each constructor decides once, through IboxTransactionItemWrapper,
 * whether a signature is needed and stores the answer for isSignatureRequired.
 */
package com.solrelor.register.components.ibox;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.CardPaymentState;
import com.solrelor.register.ibox.IboxTransactionItemWrapper;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentResultContext;
import ibox.pro.sdk.external.entities.TransactionItem;

public class TransactionFinishedInfo extends IboxInfo {

    private final TransactionItem mTransactionItem;

    private boolean mIsSignatureRequired = false;

    /**
     * Builds from a live result: the context's own signature flag is handed to the wrapper, which
     * gives the final answer.
     */
    public TransactionFinishedInfo(PaymentResultContext paymentResultContext) {
        super(TYPE_FINISHED);
        mTransactionItem = paymentResultContext.getTransactionItem();
        IboxTransactionItemWrapper wrapper = new IboxTransactionItemWrapper(mTransactionItem);
        mIsSignatureRequired = wrapper.isRequiresSignature(paymentResultContext.isRequiresSignature());
    }

    /**
     * Builds without a result context, so the wrapper gets false in place of a context flag.
     */
    public TransactionFinishedInfo(TransactionItem transactionItem, boolean fromState) {
        super(TYPE_FINISHED, fromState);
        mTransactionItem = transactionItem;
        IboxTransactionItemWrapper wrapper = new IboxTransactionItemWrapper(mTransactionItem);
        mIsSignatureRequired = wrapper.isRequiresSignature(false);
    }


    /**
     * Behaves like the two-argument constructor with fromState set to false.
     */
    public TransactionFinishedInfo(TransactionItem transactionItem) {
        this(transactionItem, false);
    }

    public TransactionItem getTransactionItem() {
        return mTransactionItem;
    }

    public boolean isSignatureRequired() {
        return mIsSignatureRequired;
    }

    @Override
    public CardPaymentState getCardPaymentState() {
        return CardPaymentState.PROCESS_SAVING;
    }

    @Override
    public String getMessage() {
        return Util.getString(R.string.save_transaction);
    }

    @Override
    public String toString() {
        // Appends the item's own text with no separator.
        return super.toString() + getTransactionItem();
    }
}
