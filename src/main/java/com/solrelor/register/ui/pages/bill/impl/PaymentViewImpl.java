/*
 * Payment variant of BasePaymentViewImpl that supplies sale-specific texts: wait and processing
 * messages depend on whether the payment type is CARD, and the card-input prompt depends on the
 * card reader's capabilities. The total amount arrives preformatted and is placed on the wait-card
 * view during init.
 */
package com.solrelor.register.ui.pages.bill.impl;

import com.solrelor.register.R;
import com.privevex.common.components.MessageItem;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

public class PaymentViewImpl extends BasePaymentViewImpl {

    private final String totalAmount;

    PaymentViewImpl(Builder builder, String totalAmount) {
        super(builder);
        this.totalAmount = totalAmount;
    }

    @Override
    public void init(PaymentViewImplListener listener) {
        // The base init runs first; the amount string is then written to mViewWaitCard as is,
        // without formatting.
        super.init(listener);
        mViewWaitCard.setAmount(totalAmount);
    }

    @Override
    protected MessageItem getWaitInitMessage() {
        // Every payment type other than CARD shares the _other title and message.
        return switch (getPaymentType()) {
            case CARD -> new MessageItem(R.string.payment_process_wait_init_title, R.string.payment_process_wait_init_message);
            default -> new MessageItem(R.string.payment_process_wait_init_title_other, R.string.payment_process_wait_init_message_other);
        };
    }

    @Override
    protected String getInputTypeMessage() {
        PaymentController.ReaderType readerType = getReaderType();
        // With no reader type yet known, the single-input prompt is used, the same as for a reader
        // without multi-input support.
        if (readerType == null) {
            return Util.getString(R.string.payment_process_process_message);
        }
        return readerType.isMultiInputSupported() ? Util.getString(R.string.payment_process_process_message_multiple) : Util.getString(R.string.payment_process_process_message);
    }

    @Override
    protected MessageItem getWaitProcessingMessage() {
        return switch (getPaymentType()) {
            case CARD -> new MessageItem(R.string.payment_process_wait_payment_title, R.string.payment_process_wait_payment_message);
            default -> new MessageItem(R.string.payment_process_wait_payment_title_other, R.string.payment_process_wait_payment_message_other);
        };
    }

    @Override
    protected MessageItem getWaitStatusMessage() {
        return new MessageItem(R.string.payment_process_wait_status_title, R.string.payment_process_wait_status_message);
    }


}
