/*
 * Loads history documents page by page on a background thread and shows them as rows in a
 * HistoryView, skipping documents that have no transactions. Each subclass supplies the paging
 * source through getLoadDocumentAction and a semaphore through getSemaphore. load() asks that
 * source for its next page, turns it into HistoryItemData on an io thread, then adds the rows on
 * the main thread and tells the view whether more pages remain. Subscriptions collect in one
 * CompositeDisposable that detachView clears. The smaller helpers forward single-row inserts,
 * changes and deletions to the view only while one is attached.
 */
package com.solrelor.register.ui.presenters.history;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.solrelor.register.components.history.HistoryItemData;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.ui.presenters.history.actions.LoadDocumentAction;
import com.solrelor.register.ui.viewimpl.HistoryView;
import com.solrelor.register.utils.list.ListUtil;
import com.solrelor.register.utils.rx.DisposableEmitter;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public abstract class BaseHistoryPresenter
        extends BasePresenter<HistoryView> {
    /**
     * Read by createLoadWithAnimation to decide whether the worker must wait for running item
     * animations before emitting the next row.
     */
    private DefaultItemAnimator mHistoryItemAnimator;
    /**
     * Holds every load subscription so that dispose() can cancel in-flight work; clear() leaves
     * the container usable for later loads.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected abstract Semaphore getSemaphore();

    protected abstract LoadDocumentAction getLoadDocumentAction();

    /**
     * The only constructor shown sets this to false.
     */
    protected final boolean withItemAnimation;

    public BaseHistoryPresenter() {
        this.withItemAnimation = false;
    }

    @Override
    public void detachView() {
        // Subscriptions are cancelled before the view is released, so no pending result reaches a
        // detached view.
        dispose();
        super.detachView();
    }

    protected void dispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    public boolean hasNext() {
        // Returns false when there is no source. It returns true for a source that has not loaded
        // its first page yet, because LoadDocumentAction.hasNext reports true until its page
        // iterator exists.
        return getLoadDocumentAction() != null && getLoadDocumentAction().hasNext();
    }

    public abstract void reset();

    public void load() {
        load(getLoadDocumentAction());
    }

    private void load(final LoadDocumentAction loadDocumentAction) {
        // Returns silently when there is no source or no page left, so calling load() again at the
        // end of the list does nothing.
        if (loadDocumentAction == null) {
            return;
        }
        if (!loadDocumentAction.hasNext()) {
            return;
        }

        if (!loadDocumentAction.isInitialised()) {
            // Clears the list only before the first page, so later pages append below the rows
            // already shown.
            clearHistory(); //only for initialise (first page)
        }
        Disposable disposable = createLoadPageSingle(loadDocumentAction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(historyItemList -> {
                    baseView.addHistoryItemsToBottom(historyItemList);
                    // Called after the rows are added so the view can show or hide its "load more"
                    // state based on whether another page remains.
                    baseView.completeHistory(loadDocumentAction.hasNext());
                }, throwable -> {
                    // Errors are logged and shown to the view as a message, and its loading state
                    // is closed.
                    AppLogger.error("loadPage error = " + throwable);
                    showError(new MessageItem(throwable));
                    // Errors go through the null-checked wrapper, so a failure still ends the
                    // loading state, and it does so only while a view is attached.
                    completeHistory(loadDocumentAction.hasNext());
                });
        mCompositeDisposable.add(disposable);
    }

    private void loadWithAnimation(final LoadDocumentAction loadDocumentAction) {
        if (loadDocumentAction == null) {
            return;
        }
        if (!loadDocumentAction.hasNext()) {
            return;
        }

        if (!loadDocumentAction.isInitialised()) {
            clearHistory(); //only for initialise (first page)
        }
        // defer builds the emitter-based Flowable at subscription time, so the page query and the
        // animation waits run on the io thread.
        Disposable disposable = Flowable.defer(() -> createLoadWithAnimation(loadDocumentAction)
                .subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::addHistoryItemToBottom,
                        throwable -> {
                            showError(new MessageItem(throwable));
                            completeHistory(loadDocumentAction.hasNext());
                        },
                        () -> completeHistory(loadDocumentAction.hasNext()));
        mCompositeDisposable.add(disposable);
    }

    private Single<List<HistoryItemData>> createLoadPageSingle(final LoadDocumentAction loadDocumentAction) {
        return Single.fromCallable(() -> {
            // The first call builds the page list from getDocuments on this background thread, so
            // the database query stays off the main thread.
            loadDocumentAction.initIfNeed();
            // Once every page has been handed out, getNext returns an empty page, and the result
            // is then an empty list.
            final List<Document> page = loadDocumentAction.getNext().getData();
            List<HistoryItemData> temp = new ArrayList<>();
            if (!ListUtil.isEmpty(page)) {
                for (Document document : page) {
                    // A page of 15 documents in which 2 have no transactions yields 13 rows, so
                    // pages can come back shorter than the page size.
                    if (!Transactions.existsForDocument(document.getDocument_hash())) {
                        //for case when transactions are not present for document in filtered list
                        AppLogger.error("Document with empty transaction list = " + document.getDocument_number());
                        continue;
                    }
                    temp.add(HistoryItemData.createFrom(document));
                }
            }
            return temp;
        });
    }

    private Flowable<HistoryItemData> createLoadWithAnimation(final LoadDocumentAction loadDocumentAction) {
        // Emits rows one at a time. BUFFER queues rows that the main thread has not consumed yet
        // instead of dropping them.
        return Flowable.create(emitter -> {
            AppLogger.log("Thread = " + Thread.currentThread());
            DisposableEmitter<HistoryItemData> disposableEmitter = new DisposableEmitter<>(emitter);
            loadDocumentAction.initIfNeed();
            final List<Document> page = loadDocumentAction.getNext().getData();
            if (page != null && !page.isEmpty()) {
                for (Document document : page) {
                    if (!Transactions.existsForDocument(document.getDocument_hash())) {
                        //for case when transactions are not present for document in filtered list
                        AppLogger.error("Document with empty transaction list = " + document.getDocument_number());
                        continue;
                    }
                    try {
                        // isRunning runs the release callback once item animations finish, or at
                        // once if none are running. When they are running, acquire blocks until
                        // that release, so rows are emitted no faster than the animations end.
                        if (mHistoryItemAnimator.isRunning(() -> getSemaphore().release()))
                            getSemaphore().acquire();
                    } catch (InterruptedException e) {
                        AppLogger.error(e, "InterruptedException");
                        // Gives back a permit after an interrupt so that later waits on this
                        // semaphore are not blocked forever.
                        getSemaphore().release();
                    } finally {
                        // In finally, so the row is emitted even when the wait was interrupted.
                        disposableEmitter.onNext(HistoryItemData.createFrom(document));
                    }
                }
            }
            try {
                // A last wait lets the final row's animation end before completion is signalled.
                // The permit is then released so the next load can start.
                if (mHistoryItemAnimator.isRunning(() -> getSemaphore().release()))
                    getSemaphore().acquire();
            } catch (InterruptedException e) {
                AppLogger.error(e, "InterruptedException");
            } finally {
                getSemaphore().release();
                disposableEmitter.onComplete();
            }

        }, BackpressureStrategy.BUFFER);
    }


    /**
     * Each view helper below checks baseView first, because load results and update events can
     * arrive while no view is attached.
     */
    void clearHistory() {
        if (baseView != null) {
            baseView.clearHistory();
        }
    }

    void completeHistory(boolean hasNext) {
        if (baseView != null) {
            baseView.completeHistory(hasNext);
        }
    }

    void addHistoryItemToTop(HistoryItemData documentData) {
        if (baseView != null) {
            baseView.addHistoryItemToTop(documentData);
        }
    }

    private void addHistoryItemToBottom(HistoryItemData documentData) {
        if (baseView != null) {
            baseView.addHistoryItemToBottom(documentData);
        }
    }

    void addHistoryItemToPosition(int position, HistoryItemData documentData) {
        if (baseView != null) {
            baseView.addHistoryItemToPosition(position, documentData);
        }
    }

    void changeHistoryItemInPosition(int position, HistoryItemData documentData) {
        if (baseView != null) {
            baseView.changeHistoryItemInPosition(position, documentData);
        }
    }

    void deleteHistoryItemInPosition(int position, HistoryItemData documentData) {
        if (baseView != null) {
            baseView.deleteHistoryItemFromPosition(position, documentData);
        }
    }

    public DefaultItemAnimator createHistoryItemAnimator() {
        // Returns null here; a subclass can override it to supply an animator.
        return null;
    }
}
