/*
 * Switches a payment screen between six mutually exclusive panels (four QR or link panels, a
 * progress panel and an error panel): each show method hides the other five, makes one visible and
 * binds fresh data and a fresh click listener to it. Views arrive through the Builder, and
 * building immediately sets the fixed wait text and cancel captions. Every click from a visible
 * panel is forwarded to the single OnViewControllerListener held in mControllerListener, and a
 * click that arrives while none is set is ignored.
 */
package com.solrelor.register.ui.pages.bill.impl;

import android.view.View;

import com.solrelor.register.R;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.pages.bill.views.PaymentErrorView;
import com.solrelor.register.ui.pages.bill.views.PaymentProgressView;
import com.solrelor.register.ui.pages.bill.views.QrCryptoView;
import com.solrelor.register.ui.pages.bill.views.QrLinkView;
import com.solrelor.register.ui.pages.bill.views.QrSberbankView;
import com.solrelor.register.ui.pages.bill.views.QrSbpView;
import com.privevex.common.components.MessageItem;

public class PaymentStatusViewController {

    private QrLinkView viewLink;
    private QrSbpView viewSbp;
    private QrSberbankView viewSberbank;
    private QrCryptoView viewCrypto;
    private PaymentErrorView viewError;
    private PaymentProgressView viewProgress;

    /**
     * May be null or set after build; every callback checks it at click time, so clicks that
     * arrive before setControllerListener are dropped.
     */
    private OnViewControllerListener mControllerListener;

    /**
     * Private, so instances come only from Builder.build; the views are copied before init because
     * init already uses viewProgress and viewError.
     */
    private PaymentStatusViewController(Builder builder) {
        this.viewLink = builder.viewLink;
        this.viewSbp = builder.viewSbp;
        this.viewSberbank = builder.viewSberbank;
        this.viewCrypto = builder.viewCrypto;
        this.viewError = builder.viewError;
        this.viewProgress = builder.viewProgress;
        init();
    }

    /**
     * Sets text that does not change between show calls: the progress panel's wait message and the
     * cancel caption shared by the progress and error panels.
     */
    private void init() {
        viewProgress.setStatusMessageItem(getWaitStatusMessage());
        viewProgress.setCancelButtonText(R.string.payment_error_button_disappear);
        viewError.setCancelButtonText(R.string.payment_error_button_disappear);
    }

    public void setControllerListener(OnViewControllerListener controllerListener) {
        this.mControllerListener = controllerListener;
    }

    /**
     * Hiding the other five panels first leaves exactly this one visible after the call; its close
     * and check-status clicks go to the controller listener.
     */
    public void showQrSberbank(String qrUrl, String orderNumber) {
        viewError.setVisibility(View.GONE);
        viewProgress.setVisibility(View.GONE);
        viewLink.setVisibility(View.GONE);
        viewSbp.setVisibility(View.GONE);
        viewCrypto.setVisibility(View.GONE);
        viewSberbank.setVisibility(View.VISIBLE);
        viewSberbank.bindData(qrUrl, orderNumber);
        viewSberbank.setOnQrSberbankClickListener(new QrSberbankView.OnQrSberbankClickListener() {
            @Override
            public void close() {
                if (mControllerListener != null) mControllerListener.close();
            }

            @Override
            public void checkStatus() {
                if (mControllerListener != null) mControllerListener.checkStatus();
            }
        });
    }

    /**
     * Same pattern as the other QR panels, but the crypto panel receives the whole Document
     * instead of a URL and order number.
     */
    public void showQrCrypto(Document document) {
        viewError.setVisibility(View.GONE);
        viewProgress.setVisibility(View.GONE);
        viewLink.setVisibility(View.GONE);
        viewSbp.setVisibility(View.GONE);
        viewSberbank.setVisibility(View.GONE);
        viewCrypto.setVisibility(View.VISIBLE);
        viewCrypto.bindData(document);
        viewCrypto.setOnQrCryptoClickListener(new QrCryptoView.OnQrCryptoClickListener() {
            @Override
            public void close() {
                if (mControllerListener != null) mControllerListener.close();
            }

            @Override
            public void checkStatus() {
                if (mControllerListener != null) mControllerListener.checkStatus();
            }
        });
    }

    /**
     * The link and SBP panels share the adapter from takeOnQrLinkClickListener, so copy, send,
     * share, close and check-status behave the same for both.
     */
    public void showQrLink(String clientLink, String orderNumber) {
        viewError.setVisibility(View.GONE);
        viewProgress.setVisibility(View.GONE);
        viewSberbank.setVisibility(View.GONE);
        viewSbp.setVisibility(View.GONE);
        viewCrypto.setVisibility(View.GONE);
        viewLink.setVisibility(View.VISIBLE);
        viewLink.bindData(clientLink, orderNumber);
        viewLink.setOnQrLinkClickListener(takeOnQrLinkClickListener());
    }

    public void showQrSbp(String qrUrl, String orderNumber) {
        viewError.setVisibility(View.GONE);
        viewProgress.setVisibility(View.GONE);
        viewSberbank.setVisibility(View.GONE);
        viewCrypto.setVisibility(View.GONE);
        viewLink.setVisibility(View.GONE);
        viewSbp.setVisibility(View.VISIBLE);
        viewSbp.bindData(qrUrl, orderNumber);
        viewSbp.setOnQrLinkClickListener(takeOnQrLinkClickListener());
    }

    /**
     * Returns a new adapter on each call; its methods read mControllerListener when clicked rather
     * than capturing it, so a listener set after the panel is shown still receives clicks.
     */
    private OnQrLinkClickListener takeOnQrLinkClickListener() {
        return new OnQrLinkClickListener() {
            @Override
            public void copyLink(String clientLink) {
                if (mControllerListener != null) mControllerListener.copyLink(clientLink);
            }

            @Override
            public void sendLink(String clientLink, String amount, String orderNumber) {
                if (mControllerListener != null) mControllerListener.sendLink(clientLink, amount, orderNumber);
            }

            @Override
            public void shareLink(String clientLink) {
                if (mControllerListener != null) mControllerListener.shareLink(clientLink);
            }

            @Override
            public void close() {
                if (mControllerListener != null) mControllerListener.close();
            }

            @Override
            public void checkStatus() {
                if (mControllerListener != null) mControllerListener.checkStatus();
            }
        };
    }

    /**
     * Runs during construction through init, before any listener can be set.
     */
    protected MessageItem getWaitStatusMessage() {
        return new MessageItem(R.string.payment_process_wait_status_title, R.string.payment_process_wait_status_message);
    }


    /**
     * Binds no new data, because the progress text was set once in init; only the cancel listener
     * is bound here.
     */
    public void showProgress() {
        viewError.setVisibility(View.GONE);
        viewSberbank.setVisibility(View.GONE);
        viewCrypto.setVisibility(View.GONE);
        viewLink.setVisibility(View.GONE);
        viewSbp.setVisibility(View.GONE);
        viewProgress.setVisibility(View.VISIBLE);

        viewProgress.setCancelListener(() -> {
            if (mControllerListener != null) mControllerListener.cancelOnProgress();
        });
    }

    /**
     * statusError must be non-null; its title and message fill the error panel's two text lines,
     * and repeat and cancel map to repeat and cancelOnError.
     */
    public void showError(MessageItem statusError) {
        viewSberbank.setVisibility(View.GONE);
        viewLink.setVisibility(View.GONE);
        viewCrypto.setVisibility(View.GONE);
        viewSbp.setVisibility(View.GONE);
        viewProgress.setVisibility(View.GONE);
        viewError.setVisibility(View.VISIBLE);
        viewError.setStatusText(statusError.getTitle());
        viewError.setStatusText2(statusError.getMessage());
        viewError.setOnErrorClickListener(new PaymentErrorView.OnErrorClickListener() {
            @Override
            public void onRepeat() {
                if (mControllerListener != null) mControllerListener.repeat();
            }

            @Override
            public void onCancel() {
                if (mControllerListener != null) mControllerListener.cancelOnError();
            }
        });
    }

    /**
     * No setter is checked: build throws a NullPointerException if viewProgress or viewError is
     * unset, and any other missing view fails on the first show method that touches it.
     */
    public static final class Builder {
        private QrLinkView viewLink;
        private QrSbpView viewSbp;
        private QrSberbankView viewSberbank;
        private QrCryptoView viewCrypto;
        private PaymentErrorView viewError;
        private PaymentProgressView viewProgress;

        public Builder() {
        }

        public Builder viewLink(QrLinkView viewLink) {
            this.viewLink = viewLink;
            return this;
        }

        public Builder viewSbp(QrSbpView viewSbp) {
            this.viewSbp = viewSbp;
            return this;
        }

        public Builder viewSberbank(QrSberbankView viewSberbank) {
            this.viewSberbank = viewSberbank;
            return this;
        }

        public Builder viewCrypto(QrCryptoView cryptoView) {
            this.viewCrypto = cryptoView;
            return this;
        }

        public Builder viewError(PaymentErrorView viewError) {
            this.viewError = viewError;
            return this;
        }

        public Builder viewProgress(PaymentProgressView viewProgress) {
            this.viewProgress = viewProgress;
            return this;
        }

        public PaymentStatusViewController build() {
            return new PaymentStatusViewController(this);
        }
    }

    /**
     * cancelOnProgress and cancelOnError tell apart the cancel buttons of the progress and error
     * panels, while close and checkStatus can come from any QR or link panel.
     */
    public interface OnViewControllerListener {
        void cancelOnProgress();
        void cancelOnError();

        void repeat();

        void close();

        void copyLink(String link);

        void shareLink(String link);

        void sendLink(String link, String orderNum, String amountString);

        void checkStatus();
    }

}
