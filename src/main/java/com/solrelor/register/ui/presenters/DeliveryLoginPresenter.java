/*
 * Handles the delivery login screen. It checks network and location permission, sends the login
 * and password with the device name and stored device id, and saves the returned keys and the
 * staff and store ids. It then either runs a full first data load or posts a START_SYNC event.
 * startAuth decides which of the two follows and passes that choice through fullSyncLoading to
 * logIn's chain, which reports loading, success and the kind of failure to the view. Running
 * subscriptions are held in compositeDisposable and stopped when the view detaches.
 */
package com.solrelor.register.ui.presenters;

import android.os.Build;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.account.LoginDataTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.ResponseException;
import com.solrelor.register.network.requests.account.LoginRequest;
import com.solrelor.register.network.responses.account.GetKeysResponse;
import com.solrelor.register.sync.helper.FirstSyncHelper;
import com.solrelor.register.ui.viewimpl.DeliveryLoginView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class DeliveryLoginPresenter extends BasePresenter<DeliveryLoginView> {
    /**
     * Server error code that logIn's error handler maps to showAuthError.
     */
    private static final String CODE_AUTH_FAILED = "403";

    @Inject
    AccountStorage accountStorage;
    @Inject
    EventBus eventBus;
    @Inject
    FirstSyncHelper firstSyncDataHelper;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set by startAuth while it handles the response, and read in logIn's map step on an io
     * thread. It starts as true, and every response overwrites it.
     */
    private final AtomicBoolean fullSyncLoading = new AtomicBoolean(true);


    /**
     * clear(), unlike dispose(), lets this instance start another login when its view comes back.
     */
    @Override
    public void detachView() {
        compositeDisposable.clear();
        super.detachView();
    }

    /**
     * Without a network or without location permission no request is made; the view shows the
     * network error or the permission explanation instead.
     */
    public void onLoginClick(boolean isLocationPermissionGranted, String login, String password) {
        if (baseView == null) {
            return;
        }
        if (!Util.isNetworkAvailable()) {
            baseView.showErrorNetwork();
            return;
        }
        if (isLocationPermissionGranted) {
            logIn(login, password);
        } else {
            baseView.showPermissionDescriptionDialog();
        }
    }

    private void logIn(String login, String password) {
        // An empty login or password is rejected locally, before any request is sent.
        if (login.isEmpty() || password.isEmpty()) {
            if (baseView != null) {
                baseView.showDataIncorrectMessage();
            }
            return;
        }
        compositeDisposable.add(startAuth(login, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            if (baseView != null) {
                                baseView.startLoading();
                            }
                        })
                        .doOnSuccess(response -> {
                            if (baseView != null) {
                                baseView.showLoginSuccess();
                            }
                        })
                        .observeOn(Schedulers.io())
                        .map(response -> fullSyncLoading.get())
                        .flatMapCompletable(isFullSync -> {
                            if (isFullSync) {
                                // defer postpones calling firstDataLoad until subscription, so it
                                // runs on the io thread with the store id that startAuth has just
                                // saved.
                                return Completable.defer(() -> firstSyncDataHelper.firstDataLoad(accountStorage.getStoreId()));
                            } else {
                                // Posts START_SYNC and completes at once; fromCallable ignores the
                                // Completable returned from the callable.
                                return Completable.fromCallable(() -> {
                                    eventBus.post(new MessageEvent(MessageEventCode.START_SYNC));
                                    return Completable.complete();
                                });
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                                    if (baseView != null) {
                                        baseView.endLoading();
                                        baseView.onSuccess();
                                    }
                                },
                                error -> {
                                    AppLogger.error(error + this.getClass().getCanonicalName());
                                    if (baseView == null) {
                                        return;
                                    }
                                    baseView.endLoading();
                                    if (error instanceof ResponseException && Util.notEmptyString(((ResponseException) error).getError().getCode()).equals(CODE_AUTH_FAILED)) {
                                        baseView.showAuthError();
                                    } else {
                                        baseView.showErrorDataLoad();
                                    }
                                }
                        )
        );
    }

    /**
     * deviceName joins the manufacturer and model with a space. The old device id is read from the
     * AccountStorage singleton, not from the injected field.
     */
    private Single<GetKeysResponse> startAuth(String login, String password) {
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        String oldDeviceId = AccountStorage.getInstance().getDeviceId();
        LoginRequest iLoginApi = new LoginRequest
                .Builder()
                .loginData(new LoginDataTO(login, password, deviceName, oldDeviceId, ""))
                .build();
        // The two doOnNext steps must stay in this order: the first compares the response ids with
        // the stored ones and the second overwrites them, so swapping them would always find no
        // change. singleOrError turns an empty stream, or more than one response, into an error.
        return iLoginApi.getObservable()
                .doOnNext(response -> {
                    // A response without data turns full sync off, and the next step saves nothing
                    // for it.
                    if (response.getData() == null) {
                        fullSyncLoading.set(false);
                        return;
                    }
                    // Full sync is chosen only when both ids differ. For example, stored store 5
                    // and staff 7 against response store 6 and staff 8 gives true, while store 6
                    // with staff 7 gives false.
                    boolean isStoreChanged = accountStorage.getStoreId() != response.getData().getStorage_id();
                    boolean isStaffChanged = accountStorage.getStaffId() != response.getData().getSusers_id();
                    fullSyncLoading.set(isStaffChanged && isStoreChanged);
                })
                .doOnNext(response -> {
                    if (response.getData() != null) {
                        accountStorage.setPublicKey(response.getData().getPublicKey());
                        accountStorage.setPrivateKey(response.getData().getPrivateKey());
                        accountStorage.setStaffId(response.getData().getSusers_id());
                        accountStorage.setStoreId(response.getData().getStorage_id());
                        // The spd id is saved only when present, so a response without one leaves
                        // the stored value as it was.
                        if (response.getSpdId() != null) {
                            accountStorage.saveSpdId(response.getSpdId());
                        }
                    }
                })
                .singleOrError();
    }


}
