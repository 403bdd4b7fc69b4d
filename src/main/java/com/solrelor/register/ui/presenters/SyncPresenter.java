/*
 * Runs store synchronization jobs on the IO scheduler and reports progress and results to the
 * attached view and over EventBus. The public entry points updateStore, syncAll,
 * syncCurrentCatalog and syncTransaction check the network and the in-progress flag, either
 * themselves or through syncStorage. Each then builds a chain of request observables that run one
 * after another. Every job shares the same bookkeeping: doOnSubscribe shows progress and raises
 * the flag and its subject, and doFinally lowers them, hides progress and clears the shared
 * disposable container. On success, jobs record sync times, refresh the current document's
 * transactions and build a summary message. On failure, they may post a sticky notice counting
 * documents still waiting for upload.
 */
package com.solrelor.register.ui.presenters;

import android.net.Uri;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.payment.PaymentDocumentMessageEvent;
import com.solrelor.register.components.repositories.main.IRepository;
import com.solrelor.register.components.repositories.main.Repository;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.repositories.orders.OrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.LogEntries;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Store;
import com.solrelor.register.dao.Stores;
import com.solrelor.register.network.ResponseException;
import com.solrelor.register.network.requests.account.UpdateDeviceRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.service.CheckStatusService;
import com.solrelor.register.sync.SyncCatalogHelper;
import com.solrelor.register.sync.SyncHistoryHelper;
import com.solrelor.register.sync.SyncSettingsHelper;
import com.solrelor.register.ui.presenters.catalog.OnMarkingDataChangeListener;
import com.solrelor.register.ui.presenters.payment.IboxStatusPresenter;
import com.solrelor.register.ui.viewimpl.StoreCheckView;
import com.solrelor.register.ui.viewimpl.StoreUpdateView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.ui.viewimpl.BaseView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class SyncPresenter extends BasePresenter<BaseView> {

    /**
     * Held weakly, so once no caller keeps the presenter it can be collected, and the next
     * getInstance builds a fresh one whose in-progress flag starts false.
     */
    private static WeakReference<SyncPresenter> mInstance = null;
    private static final IOrdersRepository ordersRepository = OrdersRepository.getInstance();
    private static final IRepository repository = Repository.getInstance();
    private static final AccountStorage ACCOUNT_STORAGE = AccountStorage.getInstance();
    private final PrinterStorage PRINTER_STORAGE = PrinterStorage.getInstance();
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, the minimum age of the last products update before
     * pending documents are reported.
     */
    private static final long HOURS_24 = 24 * 60 * 60 * 1000L;
    /**
     * Raised in each job's doOnSubscribe and lowered in its doFinally; every entry point reads it
     * before starting a new chain.
     */
    private AtomicBoolean isSyncingInProgress = new AtomicBoolean(false);
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created without an initial value, so subscribers receive nothing until the first job starts;
     * after that, each new subscriber gets the latest flag at once.
     */
    private final BehaviorSubject<Boolean> isSyncingInProgressSubject = BehaviorSubject.create();

    private SyncPresenter() {
    }

    /**
     * Returns the cached presenter while it is still reachable, otherwise creates and caches a new
     * one.
     */
    public static SyncPresenter getInstance() {
        SyncPresenter presenter = mInstance == null ? null : mInstance.get();
        if (presenter == null)
            mInstance = new WeakReference<>(presenter = new SyncPresenter());
        return presenter;
    }

    public boolean isSyncingInProgress() {
        return isSyncingInProgress.get();
    }

    public BehaviorSubject<Boolean> isSyncingInProgressSubject() {
        return isSyncingInProgressSubject;
    }


    //обновляется всё: история, настройки, каталог
    public void updateStore(long id, CurrentPaymentDocument doc) {
        if (Util.isNetworkAvailable()) {
            if (!isSyncingInProgress()) {

                // Captured before any request runs, so the recorded sync times mark the start of
                // the job rather than its end.
                Date date = new Date();
                // The store id in effect before switching, kept so the error handler can put it
                // back.
                final long storeId = ACCOUNT_STORAGE.getStoreId();
                SettingProvider.getInstance().setFavouritesDraft(new HashSet<>());

                final List<Observable<? extends BaseResponse>> observableList = new ArrayList<>();
                // History for the old store is synced first; concat stops the remaining steps if
                // this one fails.
                observableList.add(SyncHistoryHelper.createSyncHistoryObservable(storeId, false));
                // The stored store id switches to the new one only after the device update emits a
                // response.
                observableList.add(new UpdateDeviceRequest(id)
                        .getObservable()
                        .doOnNext(updateDeviceResponse -> ACCOUNT_STORAGE.setStoreId(id))
                );
                observableList.add(SyncSettingsHelper.createSyncSettingsObservable());
                // Catalog for the new store from timestamp 0, with the same true flag the other
                // catalog syncs pass.
                observableList.add(SyncCatalogHelper.createSyncCatalogObservable(id, 0, true));
                // Runs last, after the device has been rebound, passing the current document's
                // list.
                observableList.add(SyncHistoryHelper.createSyncDownloadHistoryObservableWithClearBefore(id, doc.getList()));

                compositeDisposable.add(
                        Observable.concat(observableList)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> {
                                    showProgress();
                                    isSyncingInProgress.set(true);
                                    isSyncingInProgressSubject.onNext(true);
                                    AppLogger.log("isSyncingInProgress = true");
                                })
                                .doFinally(() -> {
                                    hideProgress();
                                    isSyncingInProgress.set(false);
                                    isSyncingInProgressSubject.onNext(false);
                                    AppLogger.log("isSyncingInProgress = false");
                                    clear();
                                })
                                .doOnComplete(() -> {
                                    AppLogger.error("updateStore complete ");
                                    // Both the sync time and the products time become the job's
                                    // start time.
                                    ACCOUNT_STORAGE.setLastSyncTime(date);
                                    ACCOUNT_STORAGE.setLastProductsUpdateTime(date);
                                    doc.refreshTransactions(getTransactionsDataChangeListener());
                                    CheckStatusService.setServiceAlarm(Util.getApplicationContext(), IboxStatusPresenter.needCheckStatus());
                                    storeUpdated();
                                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST));
                                    // Timestamp 0 makes getMessage pick the "catalog only"
                                    // variants of its strings.
                                    showSuccess(new MessageItem(getMessage(0)));
                                })
                                .subscribe(retailPoint -> {
                                }, throwable -> {
                                    // Restores the store id captured at the start, undoing the
                                    // switch made when the device update succeeded.
                                    ACCOUNT_STORAGE.setStoreId(storeId);
                                    showError(new MessageItem(throwable.getMessage()));
                                    AppLogger.error("updateStore error = " + throwable.getMessage());
                                })
                );
            } else {
                // A second request while a job runs is refused with a message rather than queued.
                showError(new MessageItem(Util.getString(R.string.error_sync_in_progress)));
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * A timestamp of 0 is the only case in which going offline shows an error; any other timestamp
     * fails silently.
     */
    public void syncAll(long timestamp, CurrentPaymentDocument doc) {
        AppLogger.log("syncAll lastTimestamp = " + timestamp);
        if (Util.isNetworkAvailable()) {
            if (!isSyncingInProgress()) {
                // Runs a full sync with both catalog and history for the currently stored store.
                syncStorage(ACCOUNT_STORAGE.getStoreId(), true, timestamp, true, doc);
            } else {
                AppLogger.log("isSyncingInProgress = true");
            }
        } else {
            if (timestamp == 0)
                showNetworkError();
        }
    }


    /**
     * Shared worker for syncAll and syncTransaction. withCatalog chooses between a settings plus
     * catalog (or orders) sync and an order upload, and timestamp 0 marks a full sync.
     */
    private void syncStorage(long storeId,
                             boolean withCatalog,
                             long timestamp,
                             boolean withHistory,
                             CurrentPaymentDocument doc) {

        // Critical logs are uploaded on every call, even when the store id check below returns
        // early.
        LogEntries.Companion.uploadCriticalLogs();
        // No store selected: the method returns without progress, message or flag change.
        if (storeId <= 0) {
            return;
        }

        // The start time of the job. It is used for the 24-hour check and the update times.
        final Date dateSyncStarted = new Date();
        if (!isSyncingInProgress.get()) {

            final List<Observable<? extends BaseResponse>> observables = new ArrayList<>();

            // With the catalog, settings always sync first, then orders for the delivery flavour
            // or the catalog otherwise; without it, settings sync only when remote fiscalization
            // is on.
            if (withCatalog) {
                observables.add(SyncSettingsHelper.createSyncSettingsObservable());
                if (AppFlavors.isDeliveryGroup()) {
                    observables.add(SyncCatalogHelper.createSyncOrdersObservable(storeId, timestamp));
                } else
                    observables.add(SyncCatalogHelper.createSyncCatalogObservable(storeId, timestamp, true));
            } else if (PRINTER_STORAGE.useRemoteFiscalization()) {
                observables.add(SyncSettingsHelper.createSyncSettingsObservable());
            }
            // The upload is a Completable; andThen with a dummy BaseResponse turns it into an
            // Observable so it fits the concat list.
            if (!withCatalog)
                observables.add(ordersRepository
                        .uploadOrdersUpdatesIfNeed()
                        .andThen(Observable.just(new BaseResponse())));
            // History sync is always the final step.
            observables.add(SyncHistoryHelper.createSyncHistoryObservable(storeId, withHistory));

            // ignoreElements discards the responses; after all steps complete, the number of
            // documents awaiting upload is read.
            compositeDisposable.add(
                    Observable.concat(observables)
                            .ignoreElements()
                            .andThen(Single.fromCallable(Documents::getDocumentsForUploadingCount))
                            .flatMap(count -> {
                                // Example: with 3 pending documents and a last products update 25
                                // h before the start, delta is 90,000,000 ≥ 86,400,000, so 3
                                // passes through; at 2 h old it becomes 0 despite the pending
                                // documents.
                                final long delta = dateSyncStarted.getTime() - AccountStorage.getInstance().getLastProductsUpdateTime().getTime();
                                if (count > 0 && delta >= HOURS_24) {
                                    return Single.just(count);
                                }
                                return Single.just(0L);
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> {
                                showProgress();
                                isSyncingInProgress.set(true);
                                isSyncingInProgressSubject.onNext(true);
                                AppLogger.log("isSyncingInProgress = true");
                            })
                            .doFinally(() -> {
                                hideProgress();
                                isSyncingInProgress.set(false);
                                isSyncingInProgressSubject.onNext(false);
                                AppLogger.log("isSyncingInProgress = false");
                                // всегда запускаем таймер
                                CheckStatusService.setServiceAlarm(Util.getApplicationContext(), IboxStatusPresenter.needCheckStatus());
                                clear();
                            }).subscribe(count -> {
                                AppLogger.log("syncStorage success with catalog ? = " + withCatalog);
                                // doc may be null on this path, unlike in updateStore and
                                // syncCurrentCatalog.
                                if (doc != null)
                                    doc.refreshTransactions(getTransactionsDataChangeListener());
                                // если есть что синхронизировать - показываем уведомление
                                if (count > 0 && doc != null) {
                                    EventBus.getDefault().postSticky(new PaymentDocumentMessageEvent(MessageEventCode.ERR_SYNC,
                                            new MessageItem(prepareMessage(null, count)), doc,
                                            true));
                                }
                                if (withCatalog) {
                                    // A full sync sets both times. An incremental sync sets only
                                    // the products time and marks groups as of one second before
                                    // the start, e.g. a start at 10,500 ms gives 10 − 1 = 9 s.
                                    if (timestamp == 0) {
                                        ACCOUNT_STORAGE.setLastSyncTime(dateSyncStarted);
                                        ACCOUNT_STORAGE.setLastProductsUpdateTime(dateSyncStarted);
                                    } else {
                                        ACCOUNT_STORAGE.setLastProductsUpdateTime(dateSyncStarted);
                                        Group.updateAllGroups(dateSyncStarted.getTime() / 1000 - 1);
                                    }
                                    // The summary is only shown for catalog syncs; syncTransaction
                                    // jobs end without one.
                                    showSuccess(new MessageItem(getMessage(timestamp)));
                                }
                                storeUpdated();
                                EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST));
                            },
                            throwable -> {
                                AppLogger.error("sync error  = " + throwable);
                                throwable.printStackTrace();
                                // A deactivated account ends the handler silently, with no message
                                // and no pending-document check.
                                if (throwable instanceof ResponseException && ((ResponseException) throwable).isAccountDeactivated())
                                    return;
                                final String msg = throwable.getMessage() == null ? "unknown error" : throwable.getMessage();
                                // The error is shown only for a full sync, but syncEverything runs
                                // regardless of the timestamp.
                                if (timestamp == 0)
                                    showError(new MessageItem(msg));
                                syncEverything(msg, doc);
                            }));

        } else {
            // Reached from syncTransaction, which does not check the flag itself.
            showError(new MessageItem(Util.getString(R.string.error_sync_in_progress)));
        }
    }

    /**
     * Incremental catalog sync since the last products update; withResult decides whether the
     * summary message is shown.
     */
    public void syncCurrentCatalog(CurrentPaymentDocument doc, boolean withResult) {
        AppLogger.log("syncCurrentCatalog = ");
        if (Util.isNetworkAvailable()) {
            if (!isSyncingInProgress()) {

                final Date dateSyncStarted = new Date();
                // Converted from ms to seconds; the same value feeds the catalog request and
                // getMessage.
                final long lastUpdateCatalog = ACCOUNT_STORAGE.getLastProductsUpdateTime().getTime() / 1000;

                // The catalog request starts for each settings response, and only after the
                // settings sync emits.
                compositeDisposable.add(SyncSettingsHelper.createSyncSettingsObservable()
                        .doOnNext(baseResponse -> AppLogger.log("sync settings success"))
                        .flatMap(baseResponse -> SyncCatalogHelper.createSyncCatalogObservable(ACCOUNT_STORAGE.getStoreId(), lastUpdateCatalog, true))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .ignoreElements()
                        .doOnSubscribe(disposable -> {
                            showProgress();
                            isSyncingInProgress.set(true);
                            isSyncingInProgressSubject.onNext(true);
                            AppLogger.log("isSyncingInProgress = true");
                        })
                        .doFinally(() -> {
                            hideProgress();
                            isSyncingInProgress.set(false);
                            isSyncingInProgressSubject.onNext(false);
                            AppLogger.log("isSyncingInProgress = false");
                            clear();
                        }).subscribe(() -> {
                                    AppLogger.log("syncCurrentCatalog success");
                                    // Groups are marked as of one second before the start in
                                    // seconds, the same as in the incremental branch of
                                    // syncStorage.
                                    Group.updateAllGroups(dateSyncStarted.getTime() / 1000 - 1);
                                    doc.refreshTransactions(getTransactionsDataChangeListener());
                                    ACCOUNT_STORAGE.setLastProductsUpdateTime(dateSyncStarted);
                                    storeUpdated();
                                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST));
                                    if (withResult)
                                        showSuccess(new MessageItem(getMessage(lastUpdateCatalog)));
                                },
                                throwable -> {
                                    AppLogger.log("sync catalog error = " + throwable);
                                    // A missing storage shows the error and tells a
                                    // StoreCheckView; a deactivated account ends silently;
                                    // anything else just shows the message.
                                    if (throwable instanceof ResponseException) {
                                        final ResponseException e = ((ResponseException) throwable);
                                        if (e.isStorageNotExists()) {
                                            showError(new MessageItem(throwable.getMessage()));
                                            storageNotExists();
                                            return;
                                        } else if (e.isAccountDeactivated())
                                            return;
                                    }
                                    showError(new MessageItem(throwable.getMessage()));
                                })
                );
            } else {
                showError(new MessageItem(Util.getString(R.string.error_sync_in_progress)));
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * Uploads pending orders and history without the catalog, with timestamp 0 so errors are
     * shown.
     */
    public void syncTransaction(CurrentPaymentDocument doc) {
        if (Util.isNetworkAvailable()) {
            syncStorage(ACCOUNT_STORAGE.getStoreId(), false, 0, true, doc);
        } else {
            showNetworkError();
        }
    }

    public void unpackLocalDataSnapshot(Uri fileUri) {
        // Not added to the shared container and not tied to the in-progress flag, so clear() does
        // not cancel it.
        repository.unpackLocalDataSnapshot(fileUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                })
                .subscribe(dataSnapshotProvider -> Util.showToast(Util.getString(R.string.about_company_upload_database_successful_message)),
                        throwable -> showError(new MessageItem(throwable.getMessage())));
    }

    /**
     * Picks one of several strings by counts. For example, 0 products, 2 groups and timestamp 0
     * give catalog_only_groups_updated_from_store with the store name and 2. A nonzero timestamp
     * selects the non-"only" variant.
     */
    protected String getMessage(long timestamp) {
        String msg = "";
        try {
            long updateCount = Products.getUpdatedCountWithoutDiscount(timestamp);
            long changedGroupsCount = Group.getChangedGroupsCount(timestamp);
            boolean withProducts = timestamp != 0;
            Store mStore = Stores.getStore(ACCOUNT_STORAGE.getStoreId());
            if (updateCount <= 0)
                if (changedGroupsCount <= 0)
                    msg = Util.getString(R.string.empty_updates_success_download_from_store, mStore.getStore_name_full());
                else
                    msg = Util.getString(withProducts ? R.string.catalog_groups_updated_from_store : R.string.catalog_only_groups_updated_from_store,
                            mStore.getStore_name_full(),
                            changedGroupsCount);
            else if (changedGroupsCount <= 0)
                msg = Util.getString(withProducts ? R.string.catalog_products_updated_from_store : R.string.catalog_only_products_updated_from_store, mStore.getStore_name_full(), updateCount);
            else
                msg = Util.getString(withProducts ? R.string.catalog_success_download_from_store : R.string.catalog_only_success_download_from_store,
                        mStore.getStore_name_full(), updateCount, changedGroupsCount);
        } catch (Exception e) {
            // Any failure while counting or looking up the store is logged, and the empty string
            // is returned.
            AppLogger.error(e, getClass().toString());
        }
        return msg;
    }

    private void storageNotExists() {
        // The view is notified only when it implements StoreCheckView.
        if (baseView != null && baseView instanceof StoreCheckView)
            ((StoreCheckView) baseView).storeNotExists();
    }

    private void storeUpdated() {
        if (baseView instanceof StoreUpdateView)
            ((StoreUpdateView) baseView).storeUpdated();
    }

    /**
     * When the document reports marked products removed during refresh, a sticky event is posted
     * for the UI to pick up later.
     */
    private OnMarkingDataChangeListener getTransactionsDataChangeListener() {
        return () -> EventBus.getDefault()
                .postSticky(new MessageEvent(MessageEventCode.MARKING_PRODUCTS_REMOVED_AFTER_MARKING));
    }

    /**
     * Repeats the 24-hour pending-document rule after a failed sync, measuring from now rather
     * than from the job start, and includes the error text in the notice.
     */
    private void syncEverything(String msg, CurrentPaymentDocument doc) {
        Single.fromCallable(Documents::getDocumentsForUploadingCount)
                .flatMap(count -> {
                    final long delta = new Date().getTime() - AccountStorage.getInstance().getLastProductsUpdateTime().getTime();
                    if (count > 0 && delta >= HOURS_24) {
                        return Single.just(count);
                    }
                    return Single.just(0L);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    // если есть что синхронизировать - показываем уведомление
                    if (count > 0)
                        EventBus.getDefault().postSticky(new PaymentDocumentMessageEvent(MessageEventCode.ERR_SYNC,
                                new MessageItem(prepareMessage(msg, count)), doc,
                                true));
                }, throwable -> showError(new MessageItem(throwable.getMessage())));
    }

    /**
     * With msg, the text reads "<error>: <msg>", then "<count> <not synchronized>", then "<sync
     * later>"; without it, the first line is the generic sync update error.
     */
    private String prepareMessage(String msg, long count) {
        if (msg == null)
            return String.format(Locale.getDefault(), "%s\n%d %s\n%s",
                    Util.getString(R.string.ibox_transaction_sync_update_error),
                    count, Util.getString(R.string.operations_not_synchronized),
                    Util.getString(R.string.sync_later));
        return String.format(Locale.getDefault(), "%s: %s\n%d %s\n%s",
                Util.getString(R.string.error),
                msg,
                count, Util.getString(R.string.operations_not_synchronized),
                Util.getString(R.string.sync_later));
    }

    /**
     * clear() disposes the held subscriptions but keeps the container usable for the next job,
     * unlike dispose().
     */
    private void clear() {
        if (!compositeDisposable.isDisposed())
            compositeDisposable.clear();
    }

}
