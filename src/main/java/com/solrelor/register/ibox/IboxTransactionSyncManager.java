/*
 * Refreshes the payment status of documents due for sync through iBox and reports either the
 * number of updated documents or the error to a listener. syncTransactions loads those documents
 * and runs the status-and-save flow on an io thread. It counts each emitted document and calls the
 * listener on the main thread.
 */
package com.solrelor.register.ibox;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IboxTransactionSyncManager {

    /**
     * Reset to zero at the start of each sync and incremented once per emitted document;
     * overlapping syncs on one instance share it.
     */
    private int updatedCount;

    public interface SyncListener {
        void onSyncComplete(int updatedCount);

        void onSyncError(Throwable error);
    }

    public void syncTransactions(SyncListener listener) {
        List<Document> docsForSync = Documents.getDocumentsForPaymentTransactionSync();

        List<Flowable<Document>> updateFlowables = new ArrayList<>();
        updateFlowables.add(IboxPaymentStatusApiHelper.getPaymentStatusWithSave(docsForSync));

        updatedCount = 0;
        // Errors reach the listener through doOnError, and the empty handlers in subscribe keep
        // them from RxJava's global error handler. Counting runs after observeOn, so updatedCount
        // changes on the main thread.
        Flowable
                .concat(updateFlowables) //объединяем
                .subscribeOn(Schedulers.io()) // onSubscribe выполняем в io потоке
                .observeOn(AndroidSchedulers.mainThread()) // callback-и выполняем в main потоке
                .doOnNext(document -> updatedCount++)
                .doOnComplete(() -> {
                    if (listener != null)
                        listener.onSyncComplete(updatedCount);
                })
                .doOnError( ex -> {
                    if (listener != null)
                        listener.onSyncError(ex);
                })
                .subscribe(document -> { }, ex -> { });
    }
}
