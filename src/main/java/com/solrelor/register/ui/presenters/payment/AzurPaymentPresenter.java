/*
 * Runs a card sale through the Azur driver for the document held by a payment provider and reports
 * the outcome to the attached view. sell subscribes to the driver's sale stream on the IO
 * scheduler and delivers results on the Android main thread. Each result goes to one of the
 * interrupted, order-success, plain-success or error callbacks. All subscriptions share one
 * CompositeDisposable, which is cleared when the stream ends and when the view detaches.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.azur.driver.AzurPaymentDriver;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.payment.AzurPaymentView;
import com.privevex.common.ui.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AzurPaymentPresenter extends BasePresenter<AzurPaymentView> {

    /**
     * Filled in by the generated members injector; inside sell the parameter of the same name
     * shadows this field.
     */
    @Inject
    PrinterStorage printerStorage;

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();


    public AzurPaymentPresenter() {
    }

    public void onFirstViewAttach(AzurPaymentView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        clear();
        super.detachView();
    }


    /**
     * The document is read once before subscribing, so the order lookup on success uses the id of
     * that same document.
     */
    public void sell(PaymentDocumentProvider paymentDocumentProvider) {
        final CurrentPaymentDocument currentPaymentDocument = paymentDocumentProvider.getCurrentDocument();

        // doFinally clears the shared container after completion, error or disposal. The filter
        // drops results that arrive with no view attached, so the success consumer can use
        // baseView without its own null check.
        compositeDisposable.add(new AzurPaymentDriver()
                .createSell(currentPaymentDocument)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::clear)
                .filter(document -> baseView != null)
                .subscribe(document -> {
                    // Any status code other than the SUCCESS code goes to paymentInterrupted with
                    // the returned document and skips both success paths.
                    if (document.getPayment_status() != PaymentStatus.SUCCESS.getCode()) {
                        baseView.paymentInterrupted(document);
                        return;
                    }
                    // In order mode the order is looked up by the id stored on the captured
                    // document and passed on with the result.
                    if (paymentDocumentProvider.isOrderMode()) {
                        baseView.paymentSuccessFromOrder(document, Orders.getByID(currentPaymentDocument.getOrderId()));
                    } else {
                        baseView.paymentSuccess(document);
                    }
                }, throwable -> {
                    // Errors do not pass through the filter, so the error consumer checks for a
                    // detached view itself.
                    if (baseView != null) {
                        baseView.cancelOrError(throwable);
                    }
                }));
    }

    /**
     * clear, not dispose, keeps the container usable, so sell can be called again later.
     */
    private void clear() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

}
