/*
 * Exchanges transaction history with the server by chaining the download and upload observables
 * from SyncDownloadTransactionHelper and SyncUploadTransactionHelper, saving each downloaded
 * collection as it arrives. The plain sync downloads first and then uploads. The clear-before
 * variant uploads first, then wipes local history except the given transactions before saving.
 * Both variants can turn a ResponseException that reports a missing storage into one empty
 * SyncHistoryResponse. The period variant only downloads and saves, and reports just completion or
 * error.
 */
package com.solrelor.register.sync;

import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.network.ResponseException;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.sync.SyncHistoryResponse;
import com.privevex.common.util.AppLogger;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public class SyncHistoryHelper {

    public static Observable<BaseResponse> createSyncHistoryObservable(long accountId, boolean failOnMissingStorage) {
        // concat subscribes to the upload only after the download completes, and defer also
        // postpones building the upload observable until then.
        return Observable.concat(
                SyncDownloadTransactionHelper.createDownloadObservable(accountId,false)
                        .doOnNext(it -> {
                            SyncDownloadTransactionHelper.saveTransactions(it.getData().getCollection());
                            AppLogger.log("Download Transactions Saved");
                            // The database-version-changed flag is cleared after every saved
                            // batch, not once at the end.
                            SettingProvider.setDatabaseVersionChanged(false);
                        }),
                Observable.defer(() -> SyncUploadTransactionHelper.createUploadObservable(accountId)))
                .doOnSubscribe(disposable -> AppLogger.log("createUploadObservable doOnSubscribe"))
                .onErrorResumeNext(e -> {
                    AppLogger.log("SyncUploadTransactionHelper " + e);
                    if (e instanceof ResponseException) {
                        ResponseException ex = (ResponseException) e;
                        // An empty SyncHistoryResponse ends the stream normally. Any other error,
                        // or a missing storage when failOnMissingStorage is true, is re-emitted. A
                        // download failure also means the upload never runs.
                        if (!failOnMissingStorage && ex.isStorageNotExists()) {
                            return Observable.just(new SyncHistoryResponse());
                        }
                    }
                    return Observable.error(e);
                });
    }

    /**
     * The reverse order of createSyncHistoryObservable: local transactions are uploaded before the
     * download step clears local history.
     */
    public static Observable<BaseResponse> createSyncDownloadHistoryObservableWithClearBefore(long accountId, List<Transaction> transactions) {
        return Observable.concat(
                    SyncUploadTransactionHelper.createUploadObservable(accountId),
                    SyncDownloadTransactionHelper.createDownloadObservable(accountId,true)
                            .doOnNext(it -> {
                                // Clearing runs before every save, once for each response the
                                // download emits, and spares only the passed transactions.
                                SyncDownloadTransactionHelper.clearHistoryWithoutCurrent(transactions);
                                SyncDownloadTransactionHelper.saveTransactions(it.getData().getCollection());
                                AppLogger.log("Download Transactions Saved");
                            }))
                .onErrorResumeNext(e -> {
                    boolean passError=false;
                    if (e instanceof ResponseException) {
                        ResponseException ex = (ResponseException) e;
                        // A missing storage is always swallowed here, with no flag to make it
                        // fail.
                        if (ex.isStorageNotExists()) {
                            passError = true;
                        }
                    }
                    return passError ? Observable.just(new SyncHistoryResponse()) : Observable.error(e);
                });
    }

    /**
     * Each response's collection is saved as it arrives. The values are discarded, so the
     * subscriber sees only completion or the first error.
     */
    public static Completable createDownloadObservableForPeriod(Date dateBegin, Date dateEnd) {
        return SyncDownloadTransactionHelper.createDownloadObservable(dateBegin, dateEnd)
                .map(it -> it.getData().getCollection())
                .doOnNext(SyncDownloadTransactionHelper::saveTransactions)
                .ignoreElements();
    }
}
