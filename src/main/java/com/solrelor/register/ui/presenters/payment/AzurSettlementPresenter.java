/*
 * Asks the Azur driver to run a settlement, optionally a complete one, and reports success or
 * failure to an AzurSettlementView. Without an activated payment account it reports an error at
 * once and starts nothing. Otherwise the driver stream runs on the IO scheduler under a
 * three-minute timeout, and only its last emitted item goes to settlementSuccess. Errors, a
 * timeout or a stream with no items go to settlementError.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.azur.driver.AzurPaymentDriver;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.ui.viewimpl.AzurSettlementView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AzurSettlementPresenter extends BasePresenter<AzurSettlementView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void onFirstViewAttach(AzurSettlementView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        clear();
        super.detachView();
    }

    public void settlement(boolean completely) {
        if (!PaymentAccount.isActivated()) {
            if (baseView != null) {
                baseView.settlementError();
            }
            return;
        }
        // observeOn with trampoline does not switch threads, so the view callbacks run on
        // whichever thread emitted, not on the main thread.
        compositeDisposable.add(new AzurPaymentDriver()
                .createSettlement(completely)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .timeout(3L, TimeUnit.MINUTES)
                .doFinally(this::clear)
                .lastOrError()
                .subscribe(data -> {
                    AppLogger.log("settlement success" + baseView);
                    if (baseView != null) {
                        baseView.settlementSuccess(data);
                    }
                }, error -> {
                    AppLogger.error("settlement error = " + error + " azurSettlementView" + baseView);
                    clear();
                    if (baseView != null) {
                        baseView.settlementError();
                    }
                }));
    }

    private void clear() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }


}
