/*
 * Shows the outcome of paying for or refunding an order. When the view first attaches, the
 * repository calculates the order's total on an IO thread. The result comes back on the main
 * thread, is stored in totalAmount, and then picks a screen. A null document leads to the
 * refund-abort screen. Otherwise the document's payment status chooses the pending, declined,
 * temporary or success screen, and a success shows either QR data or a plain done screen,
 * depending on a printer setting and on whether QR text exists.
 */
package com.solrelor.register.ui.presenters.bill;

import android.text.TextUtils;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.ui.pages.bill.payment.OnSuccessClickListener;
import com.solrelor.register.ui.viewimpl.bill.OrdersPaymentResultView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public final class OrdersPaymentResultPresenter extends BasePresenter<OrdersPaymentResultView> {

    /**
     * May be null, and the null case is handled on its own: onFirstViewAttach then shows the
     * refund-abort screen and never reads the payment status.
     */
    private final Document document;
    private final Order order;
    private final OnSuccessClickListener onSuccessClickListener;
    /**
     * Holds the subscription to the total calculation started in onFirstViewAttach.
     */
    private final CompositeDisposable compositeDisposable;

    @Inject
    IOrdersRepository ordersRepository;
    @Inject
    PrinterStorage printerStorage;
    @Inject
    CurrencyFormatter formatter;
    /**
     * Set from the printer setting only for a SUCCESS status, passed on as the first argument of
     * the done screens, and cleared after QR data is shown.
     */
    private boolean showQrCode;

    /**
     * Written only by the calculation callback, before any screen method runs, so every amount
     * shown is the freshly calculated total.
     */
    private double totalAmount;

    public OrdersPaymentResultPresenter(Document document, Order order, OnSuccessClickListener onSuccessClickListener) {
        this.document = document;
        this.order = order;
        this.onSuccessClickListener = onSuccessClickListener;

        compositeDisposable = new CompositeDisposable();
    }

    /**
     * The routing runs inside the subscribe callback, so a screen is chosen only after the amount
     * arrives; a failed calculation shows an error and chooses no screen.
     */
    public void onFirstViewAttach(final OrdersPaymentResultView view) {
        attachView(view);

        compositeDisposable.add(ordersRepository.calculateOrderPaymentResult(document, order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(amount -> {
                    totalAmount = amount;

                    if (document == null) {
                        if (baseView != null) {
                            baseView.showRefundAbortDone(false, order.getDocument_number(), formatter.curAmount(totalAmount), "");
                        }
                    } else {
                        payOrRefundMode();
                    }
                }, throwable -> showError(new MessageItem(throwable))));
    }

    public void onSuccessButtonClick() {
        if (onSuccessClickListener != null) {
            onSuccessClickListener.onSuccessClick();
        }
    }

    private void payOrRefundMode() {
        if (baseView == null) {
            return;
        }
        // Statuses with no case here leave the view untouched.
        switch (document.getPaymentStatus()) {
            case PENDING:
                baseView.pendingDocument();
                break;
            case DECLINED:
                baseView.declinedDocument();
                break;
            case SUCCESS:
                showQrCode = printerStorage.showQrCodeInSuccessScreen();
                if (showQrCode) {
                    showQr();
                } else {
                    showWithoutQr();
                }
                break;
            case TEMPORARY:
                baseView.temporaryDocument();
                break;
        }
    }

    private void showQr() {
        // Null or empty QR text falls back to the plain done screen; showQrCode is still true at
        // that point, so the done screen receives true.
        String qr = Documents.getQrText(document);
        if (!TextUtils.isEmpty(qr)) {
            if (baseView != null) {
                baseView.showQrData(qr, formatter.curAmount(totalAmount), "");
            }
            // Reset so that later calls to the done screens see no pending QR request.
            showQrCode = false;
        } else {
            showWithoutQr();
        }
    }

    private void showWithoutQr() {
        // Refunds never show a surcharge; payments show one only when it is positive.
        final boolean refund = document.isRefund();
        if (refund) {
            baseView.showRefundAbortDone(showQrCode, order.getDocument_number(), formatter.curAmount(totalAmount), "");
        } else {
            final double surcharge = Documents.getSurcharge(document);
            // The surcharge text is filled only when Double.compare returns 1 against zero, e.g. a
            // surcharge of 2.5 is formatted, while 0 or -1 gives an empty string.
            baseView.showPaymentDone(showQrCode, order.getDocument_number(), formatter.curAmount(totalAmount),
                    Double.compare(surcharge, 0) == 1 ? formatter.curAmount(surcharge) : "",
                    "");
        }
    }
}
