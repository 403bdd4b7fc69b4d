/*
 * Polls the ibox status API for documents that await a status check and reports each updated
 * document. checkStatuses skips the run while a card payment is in progress or while an earlier
 * check still holds the lock. Otherwise it queries the documents one after another on the io
 * scheduler and delivers each result on the main thread as a notification and an EventBus event.
 * doFinally releases the lock, and once no documents need checking the CheckStatusService alarm is
 * switched off.
 */
package com.solrelor.register.ui.presenters.payment;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ibox.IboxPaymentStatusApiHelper;
import com.solrelor.register.service.CheckStatusService;
import com.solrelor.register.utils.NotificationsUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.PaymentController;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IboxStatusPresenter extends IboxBaseStatusPresenter {

    /**
     * True only with an activated payment account and at least one document waiting for a status
     * check.
     */
    public static boolean needCheckStatus() {
        return PaymentAccount.isActivated()
                && Documents.getDocumentsForCheckStatusCount() > 0;
    }

    public void checkStatuses() {
        // Two guards: no polling during a live card payment, and no second run while one is still
        // locked in progress.
        if (PaymentController.getInstance().isPaymentInProgress()) return;
        if (isInProgress()) return;
        final List<Document> listForTestStatus =
                Documents.getDocumentsForCheckStatus();
        // The log line lists document numbers, e.g. "[12 13 ]", and is written even when the list
        // is empty.
        final StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (Document document : listForTestStatus)
            builder.append(document.getDocument_number())
                    .append(" ");
        builder.append("]");
        AppLogger.log(("listForTestStatus = " + builder.toString()));
        // Returning before lock() means an empty list never leaves the lock held.
        if (listForTestStatus.isEmpty()) return;
        lock();
        // defer builds the requests at subscription time and skips null entries.
        Disposable disposable = Flowable.defer(() -> {
            final List<Flowable<Document>> flowableList = new ArrayList<>();
            for (Document document : listForTestStatus) {
                if (document == null) continue;
                flowableList.add(IboxPaymentStatusApiHelper.getStatusOfPaymentByTransactionIdOrByExtId(document));
            }
            // concat subscribes to each request only after the previous one completes, so statuses
            // are queried one at a time in list order.
            return Flowable.concat(flowableList)
                    .subscribeOn(Schedulers.io());
        }).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(s -> AppLogger.log("doOnSubscribe " + Thread.currentThread()))
                .doFinally(() -> {
                    // Runs on completion, error or disposal alike, so the lock is always released
                    // once the subscription ends.
                    AppLogger.log("doFinally " + Thread.currentThread());
                    unlock();
                })
                .subscribeWith(new DisposableSubscriber<Document>() {
                    @Override
                    public void onNext(Document document) {
                        // Each updated document raises a notification and a
                        // PAYMENT_TRANSACTION_UPDATED event keyed by its hash.
                        NotificationsUtil.sendMessageNotification
                                (Util.getApplicationContext(), document);
                        EventBus.getDefault().post(new DocumentMessageEvent
                                (MessageEventCode.PAYMENT_TRANSACTION_UPDATED, document.getDocument_hash()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("checkStatuses onError = " + e);
                        // After an error the alarm is still switched off if nothing is left to
                        // check; otherwise it is left as it is.
                        if (!needCheckStatus()) {
                            CheckStatusService.setServiceAlarm(Util.getApplicationContext(), false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!needCheckStatus()) {
                            CheckStatusService.setServiceAlarm(Util.getApplicationContext(), false);
                        }
                    }
                });
        // Kept in the base presenter's compositeDisposable together with its other subscriptions.
        compositeDisposable.add(disposable);
    }
}
