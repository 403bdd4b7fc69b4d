/*
 * Bridges iBox payment callbacks into an Rx emitter. Progress events go to onNext, the saving
 * state completes the stream, and errors, configuration errors and cancellation timeouts end it
 * with onError. For reader payments, a static 30-second timer emits IboxDisconnectedException
 * unless reader events keep cancelling it. The constructor starts that timer at once, and each
 * DISCONNECTED event restarts it. Once three disconnects are counted without a wait-card,
 * processing or PIN event between them, events stop cancelling the timer. Application and
 * input-type choices block the calling thread on a semaphore while a dialog is shown through
 * EventBus, until the user picks, cancels or a 30-second timer closes it.
 */
package com.solrelor.register.ibox;

import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.ibox.EventInfo;
import com.solrelor.register.components.ibox.IboxInfo;
import com.solrelor.register.components.ibox.WaitCardRepeatEventInfo;
import com.solrelor.register.exceptions.ibox.payment.IboxDisconnectedException;
import com.solrelor.register.exceptions.ibox.payment.IboxErrorConfigException;
import com.solrelor.register.exceptions.ibox.payment.IboxPaymentException;
import com.solrelor.register.ui.dialogs.IboxDialog;
import com.solrelor.register.utils.rx.DisposableEmitter;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.PaymentController;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

class PaymentListener implements OnPaymentControllerListener {
    // семафор ожидания выбора в диалоге
    private static Semaphore TIMER_SEMAPHORE = new Semaphore(1, false);
    /**
     * Static, so one disconnect timer is shared by all instances; null means none is running.
     */
    private static Disposable disconnectTimerDisposable = null;
    /**
     * Index chosen in the last dialog; -1 means cancelled or no choice made.
     */
    private int selectedIndex = 0;
    private IboxDialog dialog = null;
    //**********таймер переконнекта
    private static final long TIMER_DISCONNECT_DELAY = 30;//сек
    private static final TimeUnit TIMER_DISCONNECT_UNIT = TimeUnit.SECONDS;
    //**********переподключения к ридеру
    private static final int MAX_DISCONNECT_COUNT = 3;
    private final DisposableEmitter<IboxInfo> subscriber;
    /**
     * Counts disconnects since the last wait-card, processing or PIN event. While it is below
     * MAX_DISCONNECT_COUNT, each payment event cancels the disconnect timer.
     */
    private int disconnect_count = 0;
    private boolean paymentWithReader;

    PaymentListener(DisposableEmitter<IboxInfo> subscriber,
                    PaymentController paymentController,
                    boolean withReader) {
        this.subscriber = subscriber;

        disconnect_count = 0;
        paymentWithReader = withReader;

        // таймер соединения как при дисконнекте
        createDisconnectTimerIfNeed(new EventInfo(PaymentController.ReaderEvent.DISCONNECTED));
    }

    /**
     * Disposes the running timer, if any, and clears the field so createDisconnectTimerIfNeed can
     * start a fresh one.
     */
    public static void destroyDisconnectTimer() {
        if (disconnectTimerDisposable != null && !disconnectTimerDisposable.isDisposed()) {
            disconnectTimerDisposable.dispose();
        }
        disconnectTimerDisposable = null;
    }


    /**
     * Does nothing for payments without a reader or while a timer already exists, so repeated
     * disconnects never stack timers.
     */
    protected void createDisconnectTimerIfNeed(IboxInfo info) {
        if (!paymentWithReader) {
            return;
        }

        AppLogger.log("createDisconnectTimerIfNeed");

        if (disconnectTimerDisposable == null) {

            // таймер через 30 сек выбрасывает дисконнект
            disconnectTimerDisposable = Single
                    .timer(TIMER_DISCONNECT_DELAY, TIMER_DISCONNECT_UNIT)
                    .observeOn(Schedulers.newThread())
                    .subscribe(time -> {
                                AppLogger.log("createDisconnectTimerIfNeed onNext");
                                // Runs on a new thread and ends the payment stream as a
                                // disconnect.
                                subscriber.onError(new IboxDisconnectedException());
                            },
                            ex -> AppLogger.log("createDisconnectTimerIfNeed error"));
        }
    }


    @Override
    public void onPaymentEvent(IboxInfo info) {
        AppLogger.log("onPaymentEvent " + info);

        //**********пока дисконнектов меньше максимума, сбрасываем дисконнект таймер
        if (paymentWithReader) {
            // After three DISCONNECTED events disconnect_count is 3, so later events skip this
            // cancel. The timer started by the third disconnect then ends the stream 30 seconds
            // later.
            if (disconnect_count < MAX_DISCONNECT_COUNT) {
                destroyDisconnectTimer();
            }
        }

        // WAIT_CARD falls through to PROCESS_PAYMENT, PROCESS_WAIT and PIN, which reset
        // disconnect_count and fall into default. All these states, and any state not listed, are
        // emitted with onNext.
        switch (info.getCardPaymentState()) {
            case WAIT_CARD:
                disconnect_count = 0;
            case PROCESS_PAYMENT:
            case PROCESS_WAIT:
            case PIN:
                disconnect_count = 0;
            default:
                subscriber.onNext(info);
                break;
            case PROCESS_SAVING:
                subscriber.onNext(info);
                // Emits the saving state before completing, so the subscriber still sees it.
                subscriber.onComplete();//окончание транзакции
                break;
            case DISCONNECTED:
                // Counted only for reader payments; the timer restarted here ends the stream after
                // 30 seconds unless another event cancels it first.
                if (paymentWithReader) {
                    disconnect_count++;
                    createDisconnectTimerIfNeed(info);
                }
                break;
            case READER_INIT_SUCCESSFUL:
                subscriber.onNext(info);
                // Releases the reader-initialisation semaphore kept by IboxPaymentHelper, after
                // the event has been emitted.
                IboxPaymentHelper.SEMAPHORE_READER_INIT.release();
                break;
            case ERROR:
                // Reader errors end the stream with the event's message.
                subscriber.onError(new IboxPaymentException(null, info.getMessage()));
                break;
            case NULL:
                //nop
                break;
        }
    }

    @Override
    public void onError(IboxPaymentException ex) {
        AppLogger.error("onError ex = " + ex);
        // A server request to repeat the operation is passed on as a WaitCardRepeatEventInfo event
        // and keeps the stream open; any other error ends it.
        if (ex.isServerRepeatOperation()) {
            subscriber.onNext(new WaitCardRepeatEventInfo(ex.getMessage()));
        } else {
            subscriber.onError(ex);
        }
    }

    @Override
    public void onConfigError(IboxErrorConfigException exception) {
        subscriber.onError(exception);
    }


    @Override
    public void onCancellationTimeout() {
        subscriber.onError(new IboxPaymentException(null, "Cancellation Timeout"));
    }

    @Override
    public int onSelectApplication(List<String> applications) {
        AppLogger.log("onSelectApplication " + applications);

        // A fresh one-permit semaphore per dialog replaces the static one. selectedIndex stays -1
        // if the dialog closes without a choice.
        TIMER_SEMAPHORE = new Semaphore(1, false);
        selectedIndex = -1;

        dialog = IboxDialog.createInstance(applications);
        // Both callbacks clear dialog, so the timer won't dismiss a dialog that is already closed,
        // and return the permit to wake the waiting thread.
        dialog.setOnSelectedListener(new IboxDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String value) {
                selectedIndex = index;
                dialog = null;
                TIMER_SEMAPHORE.release();
            }

            @Override
            public void onCancel() {
                selectedIndex = -1;
                dialog = null;
                TIMER_SEMAPHORE.release();
            }
        });

        try {
            // Takes the only permit before the dialog is posted, so the acquire below blocks and a
            // fast selection's release is never lost.
            TIMER_SEMAPHORE.acquire();
        } catch (InterruptedException ex) {
            AppLogger.log("onSelectApplication InterruptedException ");
        }

        //покажем диалог
        EventBus.getDefault().post(new DialogMessageEvent(dialog));

        //закрываем диалог по таймеру через 30 сек
        final IboxDialog shownDialog = dialog;
        final Semaphore timerSemaphore = TIMER_SEMAPHORE;
        // After 30 seconds on the main thread, dismisses the dialog only if it is still the one
        // shown here. doFinally then releases the captured semaphore, so the caller can't wait
        // forever.
        Single.timer(30 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(result -> {
                    IboxDialog currentDialog = dialog;
                    if (currentDialog != null && currentDialog == shownDialog) {
                        currentDialog.dismissAllowingStateLoss();
                    }
                })
                .doFinally(() -> {
                    timerSemaphore.release();
                })
                .subscribe();

        try {
            // Blocks until the first release from the listener or the timer, then returns the
            // permit. The other release lands on this instance, which the next dialog replaces.
            TIMER_SEMAPHORE.acquire();
            TIMER_SEMAPHORE.release();
        } catch (InterruptedException ex) {
            AppLogger.error("onSelectApplication InterruptedException ");
        }

        // Index into applications, or -1 when cancelled or timed out.
        return selectedIndex;
    }

    @Override
    public PaymentController.PaymentInputType onSelectInputType(List<PaymentController.PaymentInputType> inputTypes) {
        // An absent or empty list gives null, and a single type is returned without showing a
        // dialog.
        if (inputTypes == null || inputTypes.isEmpty()) {
            return null;
        }

        if (inputTypes.size() == 1) {
            return inputTypes.get(0);
        }

        TIMER_SEMAPHORE = null;
        TIMER_SEMAPHORE = new Semaphore(1, false);
        selectedIndex = -1;

        // Dialog entries are the enum constant names in list order, so the chosen index maps
        // straight back into inputTypes.
        List<String> applications = new ArrayList<>(inputTypes.size());
        for (PaymentController.PaymentInputType paymentInputType : inputTypes) {
            applications.add(paymentInputType.name());
        }

        dialog = IboxDialog.createInstance(applications);


        dialog.setOnSelectedListener(new IboxDialog.OnSelectedListener() {
            @Override
            public void onSelected(int index, String value) {
                selectedIndex = index;
                dialog = null;
                TIMER_SEMAPHORE.release();
            }

            @Override
            public void onCancel() {
                selectedIndex = -1;
                dialog = null;
                TIMER_SEMAPHORE.release();
            }
        });

        // Same semaphore handshake as onSelectApplication: the permit is taken before posting and
        // given back by the listener or the 30-second timer.
        try {
            TIMER_SEMAPHORE.acquire();
        } catch (InterruptedException ignored) {
        }

        //покажем диалог
        EventBus.getDefault().post(new DialogMessageEvent(dialog));

        final IboxDialog shownDialog = dialog;
        final Semaphore timerSemaphore = TIMER_SEMAPHORE;
        Single.timer(30 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(result -> {
                    IboxDialog currentDialog = dialog;
                    if (currentDialog != null && currentDialog == shownDialog) {
                        currentDialog.dismissAllowingStateLoss();
                    }
                })
                .doFinally(() -> {
                    timerSemaphore.release();
                })
                .subscribe();

        try {
            TIMER_SEMAPHORE.acquire();
            TIMER_SEMAPHORE.release();
        } catch (InterruptedException ignored) {
        }

        // A cancel or timeout leaves -1, which maps to null.
        if (selectedIndex < 0) {
            return null;
        }
        return inputTypes.get(selectedIndex);
    }


}
