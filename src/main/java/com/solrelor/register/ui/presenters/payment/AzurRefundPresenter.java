/*
 * Runs a refund through the Azur driver and reports the result to an AzurRefundView. The refund
 * stream runs on the IO scheduler and delivers on the main thread. A non-success status goes to
 * paymentInterrupted and success goes to onRefundSuccess, while errors are logged and passed to
 * cancelOrError. The shared CompositeDisposable is cleared when the stream ends and when the view
 * detaches.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.azur.driver.AzurPaymentDriver;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.ui.viewimpl.payment.AzurRefundView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class AzurRefundPresenter extends BasePresenter<AzurRefundView> {

    public final static long NO_VALUE = 0L;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void refund(CurrentRefundDocument currentRefundDocument) {

        // Errors bypass the filter, which is why the error consumer checks baseView again.
        compositeDisposable.add(new AzurPaymentDriver()
                .createRefund(currentRefundDocument)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(document -> baseView != null)
                .doFinally(this::clear)
                .subscribe(document -> {
                    // Status codes other than SUCCESS are reported as an interrupted refund, not
                    // as an error.
                    if (document.getPayment_status() != PaymentStatus.SUCCESS.getCode()) {
                        baseView.paymentInterrupted(document);
                        return;
                    }
                    baseView.onRefundSuccess(document);

                }, throwable -> {
                    AppLogger.error("refund throwable = " + throwable);
                    if (baseView != null) {
                        baseView.cancelOrError(throwable);
                    }
                }));
    }

    @Override
    public void detachView() {
        clear();
        super.detachView();
    }

    private void clear() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

}
