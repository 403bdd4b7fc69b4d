/*
 * Drives payment account authorization and balance adjustment, showing progress and a success or
 * error on the attached view. An account check runs three stages in order: a settings sync whose
 * exceptions are swallowed, the account check itself, and then the payment driver's auth. Each
 * stage does its work on the io scheduler and delivers its result on the main thread.
 * Account-check subscriptions are kept in one composite, and detaching the view cancels any still
 * running.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.R;
import com.solrelor.register.azur.driver.AzurPaymentDriver;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ibox.IboxApiHelper;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

public class IboxPresenter extends BasePresenter {

    public static final int TIMEOUT_AUTH_SEC = 50;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * clear() disposes the tracked work but leaves the composite usable for later checks, unlike
     * dispose().
     */
    private void clear() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void detachView() {
        clear();
        super.detachView();
    }

    /**
     * A failure in any stage after the sync ends the chain, and the error reaches the view as a
     * message.
     */
    public void checkAccount(String username, String activationCode, IboxAccountType accountType) {
        AppLogger.log("checkAccount");

        // A one-slot array lets the doFinally lambda reach the disposable, which only exists after
        // subscribe returns.
        final Disposable[] checkAccountHolder = new Disposable[1];
        Disposable checkAccountDisposable = SyncSettingsHelper.createSyncSettingsObservable()
                .onExceptionResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .doOnError(ex -> AppLogger.error("syncSettingsObservable error = " + ex))
                .ignoreElements()
                .andThen(IboxApiHelper.checkAccountCompletable(username, activationCode, accountType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()))
                .doOnSubscribe(disposable -> {
                    // reset authorization state before a new authorization procedure
                    SettingProvider.setAzurAuthorized(false);
                    AccountStorage.getInstance().setPaymentControllerConfigured(false);
                })
                .doOnComplete(() -> AppLogger.log("checkAccountObservable success!"))
                .doOnError(ex -> AppLogger.error("checkAccountObservable error + " + ex))
                .andThen(Single.defer(() -> new AzurPaymentDriver().createAuthFlowable())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()))
                .onErrorResumeNext(ex -> Single.error(new Exception(ex instanceof TimeoutException ?
                        Util.getString(R.string.payment_error_server_not_responds) : ex.getMessage())))
                .doFinally(() -> {
                    hideProgress();
                    // Removes only this account check from the tracked subscriptions.
                    if (checkAccountHolder[0] != null) {
                        // delete removes the entry without disposing it, since the stream has
                        // already terminated.
                        compositeDisposable.delete(checkAccountHolder[0]);
                    }
                })
                .subscribe(result -> {
                            hideProgress();
                            showSuccess(null);
                        },
                        error -> {
                            AppLogger.error("checkAccountObservable error: " + error);
                            showError(new MessageItem(error));
                        });
        // Added after subscribe. Because work starts on the io scheduler, the doFinally removal
        // normally runs after this add.
        checkAccountHolder[0] = checkAccountDisposable;
        compositeDisposable.add(checkAccountDisposable);
    }

    /**
     * Only completion or an error ends the progress; emitted items are ignored.
     */
    public void adjust(String billing, String chargeAmount, String label) {
        showProgress();
        IboxApiHelper.adjust(billing, chargeAmount, label)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                        },
                        error -> {
                            hideProgress();
                            showError(new MessageItem(error));
                        },
                        () -> {
                            hideProgress();
                            showSuccess(null);
                        });
    }
}
