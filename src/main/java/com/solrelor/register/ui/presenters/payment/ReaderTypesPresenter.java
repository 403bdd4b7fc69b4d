/*
 * Presents the card-reader choices to the reader-type screen and sets up the SoftPOS reader.
 * Attaching a non-null view builds the list from the device's capabilities and marks the stored
 * reader type as selected. configSoftpos runs its setup on an I/O thread and reports the outcome
 * by toast on the main thread. Detaching the view clears any pending setup.
 */
package com.solrelor.register.ui.presenters.payment;

import android.app.Activity;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.ReaderTypeWrapper;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ibox.IboxPaymentHelper;
import com.solrelor.register.payment.DeviceHelper;
import com.solrelor.register.ui.viewimpl.ReaderTypesView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReaderTypesPresenter extends BasePresenter<ReaderTypesView> {
    /**
     * Holds the SoftPOS setup subscription. clear() empties it but leaves it usable, so
     * configSoftpos still works after the view is detached and attached again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(ReaderTypesView view) {
        super.attachView(view);
        if (view != null) {
            initReaderTypeList();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        clear();
    }

    public void initReaderTypeList() {
        // The list holds at most three entries. BUILT_IN comes first when the device supports TTK,
        // P17 is always added, and SOFTPOS comes last only on non-TTK devices with NFC. For
        // example, a TTK device gets [BUILT_IN, P17], and an NFC phone without TTK gets [P17,
        // SOFTPOS].
        List<ReaderTypeWrapper> readerTypes = new ArrayList<>(3);
        if (DeviceHelper.supportsTtk()) {
            readerTypes.add(ReaderTypeWrapper.BUILT_IN);
        }
        readerTypes.add(ReaderTypeWrapper.P17);
        if (!DeviceHelper.supportsTtk() && Util.isNfcSupportedByDevice()) {
            readerTypes.add(ReaderTypeWrapper.SOFTPOS);
        }
        PaymentController.ReaderType readerType = SettingProvider.getInstance().getReaderType();
        // This method is public and may run with no view attached; the list is then built but not
        // shown.
        if (baseView != null) {
            baseView.showReaderTypesList(readerTypes, ReaderTypeWrapper.from(readerType));
        }
    }

    public void configSoftpos(Activity activity) {
        Disposable disposable = IboxPaymentHelper.getInstance().createConfigSoftposCompletable(activity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Util.showToast(Util.getString(R.string.tap2go_configured_success_message)),
                        throwable -> Util.showToast(Util.getString(R.string.tap2go_configured_error_message)));
        compositeDisposable.add(disposable);
    }

    public void clear() {
        // clear() disposes current subscriptions but not the container itself, so later adds still
        // subscribe normally.
        if (!compositeDisposable.isDisposed()) compositeDisposable.clear();
    }
}
