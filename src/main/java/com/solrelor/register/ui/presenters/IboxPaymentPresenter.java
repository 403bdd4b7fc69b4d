/*
 * Runs a card payment or refund through the payment controller SDK and passes each IboxInfo state
 * to an attached IboxPaymentView. Both payment and refund first show a WaitInitInfo state, then
 * subscribe to a flow from IboxPaymentHelper. At subscription the presenter sets the account
 * credentials and configures the reader. When the flow ends in any way, it forwards destroy to the
 * controller and clears all subscriptions. The controller is held weakly and fetched again from
 * PaymentController.getInstance if it has been cleared.
 */
package com.solrelor.register.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solrelor.register.R;
import com.solrelor.register.components.DocumentRefundInfo;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.ibox.IboxInfo;
import com.solrelor.register.components.ibox.IboxPaymentException;
import com.solrelor.register.components.ibox.WaitInitInfo;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.ibox.IboxPaymentHelper;
import com.solrelor.register.payment.CurrentDocument;
import com.solrelor.register.ui.viewimpl.IboxPaymentView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.reactivestreams.Subscription;

public class IboxPaymentPresenter extends BasePresenter {

    /**
     * When true, onCreate, onSaveInstanceState and the end-of-flow destroy are forwarded to the
     * controller. The field is public and static, so changing it affects every presenter.
     */
    public static boolean INIT_IN_FRAGMENT = true;
    /**
     * False runs the helper's flow off the main thread: on the computation scheduler for payments
     * and on a new thread for refunds.
     */
    private static boolean IN_MAIN_THREAD = false;
    /**
     * Held weakly so the presenter does not keep the controller alive; get() refills it when
     * needed.
     */
    protected WeakReference<PaymentController> mPaymentControllerWeek;
    /**
     * Holds the payment and refund subscriptions so that stop can dispose them together.
     */
    CompositeDisposable mCompositeDisposable;
    boolean result = false;


    public IboxPaymentPresenter() {
        mCompositeDisposable = new CompositeDisposable();
        mPaymentControllerWeek = new WeakReference<>(PaymentController.getInstance());
    }


    /**
     * Checks only the current referent and, unlike get(), never fetches the instance again;
     * guarded methods return early when this is true.
     */
    private boolean isNull() {
        return mPaymentControllerWeek.get() == null;
    }

    /**
     * Fetches the instance again when either the reference or its referent is null, so the result
     * is null only if getInstance returns null.
     */
    private PaymentController get() {
        if (mPaymentControllerWeek == null || mPaymentControllerWeek.get() == null) {
            mPaymentControllerWeek = new WeakReference<>(PaymentController.getInstance());
        }
        return mPaymentControllerWeek.get();
    }

    /**
     * Called from doFinally when a flow ends, and releases the controller only while lifecycle
     * forwarding is enabled.
     */
    private void onDestroy() {
        if (isNull()) return;
        if (INIT_IN_FRAGMENT) {
            get().onDestroy();
        }
    }

    /**
     * The controller receives the application context, not the caller's.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (isNull()) return;
        if (INIT_IN_FRAGMENT) {
            get().onCreate(Util.getApplicationContext(), savedInstanceState);
        }
    }

    /**
     * Uses the stored account email and activation code from PaymentAccount.
     */
    private void setCredentials() {
        if (isNull()) return;
        get().setCredentials(PaymentAccount.getEmail(),
                PaymentAccount.getActivationCode());
    }

    /**
     * Calls get() without the isNull guard, so a controller must be obtainable here.
     */
    public boolean isPaymentInProgress() {
        return get().isPaymentInProgress();
    }

    /**
     * Leaves the reader settings untouched while a payment is in progress. Otherwise it applies
     * the reader type and that type's address from settings and turns on single-step EMV. Both
     * callers ignore the returned value.
     */
    private boolean configReader() {
        if (isPaymentInProgress()) {
            return false;
        }
        PaymentController.ReaderType readerType = SettingProvider.getInstance().getReaderType();
        String deviceAddress = SettingProvider.getInstance().getReaderAddress(readerType);

        if (isNull()) return false;
        get().setReaderType(Util.getApplicationContext(), readerType, deviceAddress);
        get().setSingleStepEMV(true);
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (isNull()) return;
        if (INIT_IN_FRAGMENT) {
            get().onSaveInstanceState(outState);
        }
    }


    @Override
    public void detachView() {
        super.detachView();
    }

    /**
     * clear disposes every held subscription but keeps the container usable for later add calls.
     * Nothing is cleared when the controller reference is empty.
     */
    private void stop() {
        if (isNull()) return;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Synchronized, so two payment calls cannot build and register their pipelines at the same
     * time. The amount and document number come from CurrentDocument at the moment of the call.
     */
    public synchronized void payment(final Context context) {
        changeState(new WaitInitInfo());
        IboxPaymentHelper helper = IboxPaymentHelper.getInstance();
        // Subscription work goes to the computation scheduler unless IN_MAIN_THREAD is set, and
        // every state and error is delivered on the main thread so the view can be updated.
        Disposable disposable = helper.createPaymentObservable(context,
                get(), null ,
                null,
                CurrentDocument.getInstance().getTotalAmount(),
                CurrentDocument.getInstance().documentNumber()
                )
                .subscribeOn(IN_MAIN_THREAD ? AndroidSchedulers.mainThread() : Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

                .doOnSubscribe(new Consumer<Subscription>() {
                    // Runs at subscription time, so credentials and reader settings reach the
                    // controller before the helper's flow emits any state.
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        setCredentials();
                        configReader();
                    }
                })
                .doFinally(new Action() {
                    // Runs once after completion, error or disposal. stop then clears the
                    // container, which also drops this subscription.
                    @Override
                    public void run() throws Exception {
                        onDestroy();
                        stop();
                    }
                }).subscribeWith(new DisposableSubscriber<IboxInfo>() {
                    @Override
                    public void onNext(IboxInfo iboxInfo) {
                        changeState(iboxInfo);
                    }

                    // Logs the error and its stack trace. A payment exception shows its own
                    // message, and any other error shows the generic reader-not-found text.
                    @Override
                    public void onError(Throwable throwable) {
                        AppLogger.log("throwable = " + throwable);
                        AppLogger.log("throwable = " + Arrays.toString(throwable.getStackTrace()));
                        if (throwable instanceof IboxPaymentException) {
                            showError(new MessageItem(throwable.getMessage()));
                        } else {
                            showError(new MessageItem(R.string.error_reader_not_found));
                        }
                    }

                    // Nothing happens on completion, so the last state sent to the view stays
                    // displayed.
                    @Override
                    public void onComplete() {

                    }
                });
        // Registered so that stop can dispose the subscription if it is still running.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Follows the same sequence as payment, with two differences: the work runs on a new thread,
     * and a consumer pair with no completion handler replaces the subscriber.
     */
    public void refund(Context context, OperationType operationType, final DocumentRefundInfo info) {
        changeState(new WaitInitInfo());
        IboxPaymentHelper helper = IboxPaymentHelper.getInstance();
        // The operation type and refund info are passed to the helper unchanged.
        Disposable disposable = helper.createRefundObservable(context, get(), operationType , info)
                .subscribeOn(IN_MAIN_THREAD ? AndroidSchedulers.mainThread() : Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        setCredentials();
                        configReader();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        onDestroy();
                        stop();
                    }
                }).subscribe(new Consumer<IboxInfo>() {
                    @Override
                    public void accept(IboxInfo iboxInfo) {
                        changeState(iboxInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppLogger.log("throwable = " + throwable);
                        AppLogger.log("throwable = " + Arrays.toString(throwable.getStackTrace()));
                        if (throwable instanceof IboxPaymentException) {
                            showError(new MessageItem(throwable.getMessage()));
                        } else {
                            showError(new MessageItem(R.string.error_reader_not_found));
                        }

                    }
                });
        // Registered for the same reason as the payment subscription.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Returns null when no view is attached or the view is not an IboxPaymentView.
     */
    protected IboxPaymentView getIboxPaymentViewImpl() {
        return mBaseView != null && mBaseView instanceof IboxPaymentView ? (IboxPaymentView) mBaseView : null;
    }

    /**
     * When no suitable view is attached, the state is dropped.
     */
    protected void changeState(IboxInfo state) {
        if (getIboxPaymentViewImpl() != null) {
            getIboxPaymentViewImpl().changeState(state);
        }
    }

}
