/*
 * Drives the screens of a card payment or refund: a wait-for-card view, a progress view, a PIN
 * view and an error view. Each show method makes one of them visible and hides the other three.
 * init routes their cancel and repeat buttons to a PaymentViewImplListener, and a cancel during
 * progress goes through a confirmation dialog first. Subclasses supply the texts for the wait-card
 * screen and the three progress states. The nested Builder gathers the views, payment type and
 * reader type, then builds a PaymentViewImpl or a RefundViewImpl, each of which receives the
 * Builder itself.
 */
package com.solrelor.register.ui.pages.bill.impl;

import android.view.View;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.pages.bill.views.PaymentErrorView;
import com.solrelor.register.ui.pages.bill.views.PaymentPinView;
import com.solrelor.register.ui.pages.bill.views.PaymentProgressView;
import com.solrelor.register.ui.pages.bill.views.PaymentWaitCardView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePaymentViewImpl {

    /**
     * Package-private, unlike the other views, so classes in this package can reach it directly.
     */
    PaymentWaitCardView mViewWaitCard;
    private PaymentProgressView mViewProgress;
    private PaymentPinView mViewPin;
    private PaymentErrorView mViewError;

    private final PaymentController.ReaderType mReaderType;
    private final PaymentType mPaymentType;

    /**
     * Set by init; every callback checks it for null, so button presses before init do nothing.
     */
    private PaymentViewImplListener mImplListener;
    /**
     * The posted confirmation dialog. It is null before the first one and again after either of
     * its buttons is pressed.
     */
    private TwoButtonDialogFragment mCancelDialog;

    /**
     * Copies the views without checks; all four must be set on the Builder, because init and the
     * show methods call them directly.
     */
    BasePaymentViewImpl(final Builder builder) {
        mViewWaitCard = builder.mViewWaitCard;
        mViewProgress = builder.mViewProgress;
        mViewPin = builder.mViewPin;
        mViewError = builder.mViewError;
        mPaymentType = builder.mPaymentType;
        mReaderType = builder.mReaderType;
    }

    /**
     * Sets the wait-card title and welcome text and installs the button handlers. The handlers
     * read mImplListener when pressed, not when installed.
     */
    public void init (final PaymentViewImplListener listener) {
        mImplListener = listener;
        mViewWaitCard.setTitle(R.string.payment_process_title);
        mViewWaitCard.setWelcomeMessage(getInputTypeMessage());

        mViewWaitCard.setCancelListener(() -> {
            if (mImplListener != null) {
                mImplListener.cancelOnWaitCard();
            }
        });

        // A cancel during progress does not stop at once; it asks for confirmation first.
        mViewProgress.setCancelListener(this::showCancelDialog);

        mViewError.setOnErrorClickListener(new PaymentErrorView.OnErrorClickListener() {

            @Override
            public void onRepeat() {
                if (mImplListener != null) {
                    mImplListener.repeatOperation();
                }
            }

            @Override
            public void onCancel() {
                if (mImplListener != null) {
                    mImplListener.cancelOnError();
                }
            }
        });

        // A cancel on the PIN screen is reported the same way as a cancel while waiting for the
        // card.
        mViewPin.setCancelListener(() -> {
            if (mImplListener != null) {
                mImplListener.cancelOnWaitCard();
            }
        });

    }

    /**
     * Dismisses the confirmation if one is still pending; after a button press the field is
     * already null and nothing happens.
     */
    public void removeCancelDialog(){
        if (mCancelDialog != null){
            mCancelDialog.dismiss();
        }
    }

    private void showCancelDialog(){
        // Each call builds a new dialog and replaces the field; the left button carries the cancel
        // text and the right one the wait text.
        mCancelDialog = TwoButtonDialogFragment.createInstance(Util.getString(R.string.error), Util.getString(R.string.payment_confirm_cancel_message), Util.getString(R.string.button_cancel), Util.getString(R.string.button_wait));
        mCancelDialog.setListener(new TwoButtonDialogFragment.AlertDialogClickListener(){
            @Override
            public void onLeftButtonClick() {
                if (mImplListener != null){
                    mImplListener.cancelOnProgress();
                }
                // Cleared after either button so that removeCancelDialog does not dismiss a dialog
                // that has already closed.
                mCancelDialog = null;
            }

            @Override
            public void onRightButtonClick() {
                mCancelDialog = null;
            }
        });
        // Handed to the default EventBus as a DialogMessageEvent instead of being shown here.
        EventBus.getDefault().post(new DialogMessageEvent(mCancelDialog));
    }

    public PaymentType getPaymentType() {
        return mPaymentType;
    }

    public PaymentController.ReaderType getReaderType() {
        return mReaderType;
    }

    /**
     * Each show method hides the other three views before showing its own, so exactly one is
     * visible afterwards.
     */
    public void showProgressWaitInit () {
        AppLogger.log("showProgressWaitInit " + getWaitInitMessage());
        mViewError.setVisibility(View.GONE);
        mViewWaitCard.setVisibility(View.GONE);
        mViewPin.setVisibility(View.GONE);
        mViewProgress.setVisibility(View.VISIBLE);
        mViewProgress.setStatusMessageItem(getWaitInitMessage());
    }

    public void showProgressProcess () {
        AppLogger.log("showProgressProcess " + getWaitProcessingMessage());
        mViewError.setVisibility(View.GONE);
        mViewWaitCard.setVisibility(View.GONE);
        mViewPin.setVisibility(View.GONE);
        mViewProgress.setVisibility(View.VISIBLE);
        mViewProgress.setStatusMessageItem(getWaitProcessingMessage());
    }

    public void showProgressWaitStatus() {
        mViewError.setVisibility(View.GONE);
        mViewWaitCard.setVisibility(View.GONE);
        mViewPin.setVisibility(View.GONE);
        mViewProgress.setVisibility(View.VISIBLE);
        mViewProgress.setStatusMessageItem(getWaitStatusMessage());
    }

    public void showWaitCardScreen() {
        // Resets the welcome text to the subclass's input-type message, replacing any text set by
        // showWaitScreenRepeat.
        mViewWaitCard.setWelcomeMessage(getInputTypeMessage());
        mViewError.setVisibility(View.GONE);
        mViewProgress.setVisibility(View.GONE);
        mViewPin.setVisibility(View.GONE);
        mViewWaitCard.setVisibility(View.VISIBLE);
    }

    /**
     * Same screen as showWaitCardScreen, but with a welcome text supplied by the caller.
     */
    public void showWaitScreenRepeat(final String msg) {
        mViewWaitCard.setWelcomeMessage(msg);
        mViewError.setVisibility(View.GONE);
        mViewProgress.setVisibility(View.GONE);
        mViewPin.setVisibility(View.GONE);
        mViewWaitCard.setVisibility(View.VISIBLE);
    }

    public void showPinScreen () {
        mViewError.setVisibility(View.GONE);
        mViewWaitCard.setVisibility(View.GONE);
        mViewProgress.setVisibility(View.GONE);
        mViewPin.setVisibility(View.VISIBLE);
    }

    public void showError(final MessageItem messageItem) {
        mViewWaitCard.setVisibility(View.GONE);
        mViewProgress.setVisibility(View.GONE);
        mViewPin.setVisibility(View.GONE);
        mViewError.setVisibility(View.VISIBLE);
        // The heading is always the generic error string; the detail comes from the message item.
        mViewError.setStatusText(R.string.error);
        mViewError.setStatusText2(messageItem.getMessage());
    }

    /**
     * Status texts for the three progress states, used by showProgressWaitInit,
     * showProgressWaitStatus and showProgressProcess in that order.
     */
    protected abstract MessageItem getWaitInitMessage();
    protected abstract MessageItem getWaitStatusMessage();
    protected abstract MessageItem getWaitProcessingMessage();

    protected abstract String getInputTypeMessage();

    /**
     * Setters return the Builder for chaining; nothing is validated before building.
     */
    public static final class Builder {
        private PaymentWaitCardView mViewWaitCard;
        private PaymentProgressView mViewProgress;
        private PaymentPinView mViewPin;
        private PaymentErrorView mViewError;
        private PaymentType mPaymentType;
        private PaymentController.ReaderType mReaderType;
        /**
         * Not copied by the base constructor; it stays on the Builder, which the subclasses
         * receive, and is read through getCurrentRefundDocument.
         */
        private CurrentRefundDocument currentRefundDocument;

        public Builder() {
        }

        public Builder WaitCard(final PaymentWaitCardView viewWaitCard) {
            mViewWaitCard = viewWaitCard;
            return this;
        }

        public Builder Progress(final PaymentProgressView viewProgress) {
            mViewProgress = viewProgress;
            return this;
        }

        public Builder Pin(final PaymentPinView viewPin) {
            mViewPin = viewPin;
            return this;
        }

        public Builder Error(final PaymentErrorView viewError) {
            mViewError = viewError;
            return this;
        }

        public Builder PaymentType(final PaymentType paymentType) {
            mPaymentType = paymentType;
            return this;
        }

        public Builder ReaderType(final PaymentController.ReaderType readerType) {
            mReaderType = readerType;
            return this;
        }

        /**
         * externalId goes only to the payment subclass; buildRefund takes none.
         */
        public BasePaymentViewImpl buildPayment(final String externalId) {
            return new PaymentViewImpl(this, externalId);
        }

        public BasePaymentViewImpl buildRefund() {
            return new RefundViewImpl(this);
        }

        public Builder CurrentRefundDocument(final CurrentRefundDocument currentRefundDocument) {
            this.currentRefundDocument = currentRefundDocument;
            return this;
        }

        public CurrentRefundDocument getCurrentRefundDocument() {
            return currentRefundDocument;
        }
    }
}
