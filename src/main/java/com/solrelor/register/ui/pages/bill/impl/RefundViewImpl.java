/*
 * Refund variant of BasePaymentViewImpl that takes its refund document from the builder and fills
 * the wait-card view with the refund title, amount hint and the document's total removed amount,
 * formatted by the document's own currency formatter. Wait texts are chosen by payment type,
 * except that a refund submitted from history always gets non-card texts while processing. The
 * card prompt names the parent card number.
 */
package com.solrelor.register.ui.pages.bill.impl;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.payment.refund.SubmitHistoryRefundDocument;
import com.privevex.common.components.MessageItem;
import com.privevex.common.util.Util;

public class RefundViewImpl extends BasePaymentViewImpl {

    private CurrentRefundDocument currentRefundDocument;
    private final String cardNumber;

    /**
     * builder.getCurrentRefundDocument() must be non-null and have a parent refund wrapper,
     * because the card number is read from it right away and then stays fixed for this view.
     */
    RefundViewImpl(Builder builder) {
        super(builder);
        currentRefundDocument = builder.getCurrentRefundDocument();
        this.cardNumber = currentRefundDocument.getParentRefundWrapper().getParentCardNumberPan();
    }

    @Override
    public void init(PaymentViewImplListener listener) {
        super.init(listener);
        double totalRemoveAmount = currentRefundDocument.getTotalRemoveAmount();
        CurrencyFormatter currencyFormatter = currentRefundDocument.getCurrencyFormatter();

        mViewWaitCard.setTitle(R.string.refund_process_title);
        mViewWaitCard.setAmountHint(R.string.refund_process_amount_hint);
        mViewWaitCard.setAmount(currencyFormatter.curAmount(totalRemoveAmount));
    }

    @Override
    protected MessageItem getWaitInitMessage() {
        return switch (getPaymentType()) {
            case CARD -> new MessageItem(R.string.refund_process_wait_init_title, R.string.refund_process_wait_init_message);
            default -> new MessageItem(R.string.refund_process_wait_init_title_other, R.string.refund_process_wait_init_message_other);
        };
    }

    @Override
    protected MessageItem getWaitProcessingMessage() {
        // A SubmitHistoryRefundDocument ignores the payment type and reuses the non-card
        // init-stage texts as its processing message.
        if (currentRefundDocument instanceof SubmitHistoryRefundDocument) {
            return new MessageItem(R.string.refund_process_wait_init_title_other, R.string.refund_process_wait_init_message_other);
        } else {

            return switch (getPaymentType()) {
                case CARD -> new MessageItem(R.string.refund_process_wait_payment_title, R.string.refund_process_wait_payment_message);
                default -> new MessageItem(R.string.refund_process_wait_payment_title_other, R.string.refund_process_wait_payment_message_other);
            };
        }
    }

    @Override
    protected MessageItem getWaitStatusMessage() {
        return new MessageItem(R.string.payment_process_wait_status_title, R.string.payment_process_wait_status_message);
    }

    @Override
    protected String getInputTypeMessage() {
        // Joins the multiple-input prompt and a continuation formatted with cardNumber, separated
        // by one space.
        return Util.getString(R.string.payment_process_process_message_multiple) +
                " " +
                Util.getString(R.string.payment_process_process_message_multiple_continue, cardNumber);
    }


}
