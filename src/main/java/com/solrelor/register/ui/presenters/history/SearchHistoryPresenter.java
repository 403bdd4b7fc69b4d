/*
 * Searches history either by check number, using stored documents only, or by date period. A
 * period search first downloads that period from the server when the network is available and then
 * loads from storage. Each search replaces the paging source and loads its first page. Repeated
 * identical searches are ignored. All instances share one static semaphore.
 */
package com.solrelor.register.ui.presenters.history;

import android.text.TextUtils;

import com.solrelor.register.components.history.HistorySearchPeriodData;
import com.solrelor.register.sync.SyncHistoryHelper;
import com.solrelor.register.ui.presenters.history.actions.CheckNumberLoadDocumentAction;
import com.solrelor.register.ui.presenters.history.actions.LoadDocumentAction;
import com.solrelor.register.ui.presenters.history.actions.PeriodLoadDocumentAction;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Semaphore;

@Deprecated
public class SearchHistoryPresenter extends BaseHistoryPresenter {
    /**
     * Static and created on first use, so every instance of this presenter shares one permit.
     */
    private static Semaphore mSemaphore;
    private LoadDocumentAction loadDocumentAction;
    /**
     * Starts empty, so a first search with empty text returns at once.
     */
    private String mCheckNumber = "";
    private HistorySearchPeriodData mHistorySearchDataByDate = null;

    @Override
    protected Semaphore getSemaphore() {
        if (mSemaphore == null) {
            mSemaphore = new Semaphore(1, true);
        }
        return mSemaphore;
    }

    @Override
    protected LoadDocumentAction getLoadDocumentAction() {
        return loadDocumentAction;
    }

    @Override
    public void reset() {
        loadDocumentAction = null;
    }

    public void search(String checkNumber) {
        // Repeating the current number does nothing.
        if (checkNumber.equals(mCheckNumber)) return;

        mCheckNumber = checkNumber;
        // Forgets the last period, so searching the same period again after a number search runs
        // anew.
        mHistorySearchDataByDate = null;
        dispose();
        // Empty text clears the list and ends the loading state. The old source is still in place
        // here, so completion reflects its remaining pages.
        if (TextUtils.isEmpty(mCheckNumber)) {
            clearHistory();
            completeHistory(loadDocumentAction != null && loadDocumentAction.hasNext());
            return;
        }
        if (loadDocumentAction != null) {
            // Clears the old source before replacing it, so its pages are released.
            loadDocumentAction.clear();
            loadDocumentAction = null;
        }
        loadDocumentAction = new CheckNumberLoadDocumentAction(mCheckNumber);
        load();
    }

    /**
     * Loads a period from stored documents only, with no download.
     */
    public void load(HistorySearchPeriodData periodData) {
        if (loadDocumentAction != null) {
            loadDocumentAction.clear();
            loadDocumentAction = null;
        }
        loadDocumentAction = new PeriodLoadDocumentAction(periodData);
        load();
    }

    public void search(final HistorySearchPeriodData periodData) {
        if (periodData == null) {
            completeHistory(false);
            return;
        }
        // An unchanged period is ignored.
        if (mHistorySearchDataByDate != null && mHistorySearchDataByDate.equals(periodData))
            return;
        try {
            // Keeps a clone for the next equality check. If cloning fails, the earlier stored
            // period stays in place.
            mHistorySearchDataByDate = (HistorySearchPeriodData) periodData.clone();
        } catch (CloneNotSupportedException e) {
            //nothing for debug
        }
        mCheckNumber = "";
        dispose();
        // When offline, the presenter shows the error but still lists the documents already stored
        // for the period.
        if (!Util.isNetworkAvailable()) {
            showNetworkError();
            load(periodData);
            return;
        }
        // The list is cleared before the download, so old results are not shown while progress is
        // visible.
        clearHistory();
        showProgress();
        Disposable disposable =
                Completable.defer(() -> SyncHistoryHelper.createDownloadObservableForPeriod(periodData.getDateFrom(), periodData.getDateTo()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {
                                    hideProgress();
                                    load(periodData);
                                },
                                e -> {
                                    AppLogger.log("onError " + e);
                                    hideProgress();
                                    // An interrupted download loads nothing. Any other error still
                                    // falls back to the stored documents.
                                    if (e instanceof InterruptedException) {
                                        //ignore
                                    } else {
                                        load(periodData);
                                    }
                                }
                        );
        mCompositeDisposable.add(disposable);

    }
}
