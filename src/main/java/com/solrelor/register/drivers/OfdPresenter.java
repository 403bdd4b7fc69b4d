/*
 * Connects a view to OFD settings and status. getOfdSettings and getOfdStatus push the values
 * stored in preferences to whichever listener interfaces the attached view implements. The load
 * and change calls attach that view to the print manager from PrinterFabric and ask it to fetch or
 * apply data, and they do nothing when no print manager is configured. loadOfdStatusWithTimeout
 * repeats the status request every five seconds until clear() or detachView() empties
 * mCompositeDisposable. attachView must run first, or the listeners stay null and the get calls do
 * nothing.
 */
package com.solrelor.register.drivers;

import com.solrelor.register.drivers.data.OfdSettingsOperationData;
import com.solrelor.register.drivers.data.OfdStatusOperationData;
import com.solrelor.register.drivers.data.OperationParams;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.ui.viewimpl.BaseView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.TimeUnit;

public class OfdPresenter extends BasePresenter {

    /**
     * Holds the polling subscriptions. clear() empties it without disposing it, so polling can be
     * started again after a detach.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private OfdStatusListener ofdStatusListener;

    private OfdSettingsListener ofdSettingsListener;

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // A view may implement either listener, both, or neither, and any it lacks stays null.
        if (view instanceof OfdStatusListener) {
            ofdStatusListener = (OfdStatusListener) view;
        }
        if (view instanceof OfdSettingsListener) {
            ofdSettingsListener = (OfdSettingsListener) view;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Polling is cancelled first so that no further status requests are sent for a detached
        // view.
        clear();
        ofdStatusListener = null;
        ofdSettingsListener = null;
        // The print manager is detached as well, because the load and change methods attach this
        // presenter's view to it.
        final BasePrinterPresenter printManager = PrinterFabric.getPrintManager();
        if (printManager != null) {
            printManager.detachView();
        }
    }

    public boolean diagnosticSupport() {
        final BasePrinterPresenter printManager = PrinterFabric.getPrintManager();
        if (printManager == null) {
            return false;
        }
        return printManager.supportOfdDiagnosticReport();
    }

    public boolean isIntegralDevice() {
        final DeviceModel deviceModel = PrinterFabric.getDeviceModelIfConfigured();
        if (deviceModel == null) {
            return false;
        }
        return deviceModel.isIntegral();
    }

    public void getOfdSettings() {
        if (ofdSettingsListener != null) {
            ofdSettingsListener.showOfdSettings(OfdSettings.getFromPreference());
        }
    }

    public void loadOfdSettings() {
        final BasePrinterPresenter printManager = PrinterFabric.getPrintManager();
        if (printManager == null) {
            return;
        }
        // The current view is attached before every request, so each request runs with the view
        // that is current at that moment.
        printManager.attachView(baseView);
        printManager.loadOfdSettings(new OperationParams());
    }

    public void changeOfdSettings(OfdSettings ofdSettings) {
        final BasePrinterPresenter printManager = PrinterFabric.getPrintManager();
        if (printManager == null) {
            return;
        }
        printManager.attachView(baseView);
        printManager.changeOfdSettings(new OfdSettingsOperationData(ofdSettings));
    }

    public void getOfdStatus() {
        if (ofdStatusListener != null) {
            ofdStatusListener.showOfdStatus(OfdStatus.getFromPreference());
        }
    }

    public void loadOfdStatus() {
        final BasePrinterPresenter printManager = PrinterFabric.getPrintManager();
        if (printManager == null) {
            return;
        }
        printManager.attachView(baseView);
        // A manual load passes true, while the polling in loadOfdStatusWithTimeout passes false.
        printManager.loadOfdStatus(new OfdStatusOperationData(true));
    }

    public void loadOfdStatusWithTimeout() {
        // The first tick comes after five seconds, not immediately, and onNext runs on the main
        // thread. Each call adds another subscription, so calling it twice sends two requests per
        // interval.
        Disposable disposable = Flowable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<Long>() {
                    @Override
                    public void onNext(Long l) {
                        final BasePrinterPresenter printManager = PrinterFabric.getPrintManager();
                        if (printManager == null) {
                            return;
                        }
                        printManager.attachView(baseView);
                        printManager.loadOfdStatus(new OfdStatusOperationData(false));
                    }

                    @Override
                    public void onError(Throwable t) { }

                    @Override
                    public void onComplete() { }
                });
        mCompositeDisposable.add(disposable);
    }

    public void clear(){
        // Only clears the subscriptions when the composite is not disposed; the composite itself
        // stays open for later additions.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
    }
}
