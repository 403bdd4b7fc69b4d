/*
 * Downloads history for a date range from the server with a progress indicator. It reports the
 * outcome to the view when that view is a HistoryLoadingView. Only one download is active at a
 * time, because each new request cancels the previous one.
 */
package com.solrelor.register.ui.presenters.history;

import com.solrelor.register.sync.SyncHistoryHelper;
import com.solrelor.register.ui.viewimpl.HistoryLoadingView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class LoadHistoryPresenter extends BasePresenter {

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void detachView() {
        dispose();
        super.detachView();
    }

    protected void dispose() {
        // clear() cancels the current downloads but keeps the container usable for the next one.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
    }

    public void download(final Date dateFrom, final Date dateTo) {
        // Null dates return with no progress shown and no result reported.
        if (dateFrom == null || dateTo == null) return;
        // Cancels any earlier download, so only the newest range reports a result.
        dispose();
        // When offline, the presenter shows the network error and reports failure without trying
        // to download.
        if (!Util.isNetworkAvailable()) {
            showNetworkError();
            loadingFinished(false);
            return;
        }
        showProgress();
        Disposable disposable =
                Completable.defer(() -> SyncHistoryHelper.createDownloadObservableForPeriod(dateFrom, dateTo))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> {
                                    hideProgress();
                                    loadingFinished(true);

                                },
                                e -> {
                                    AppLogger.log("onError " + e);
                                    hideProgress();
                                    // An interrupted download hides progress but reports no
                                    // result. Every other error reports failure.
                                    if (e instanceof InterruptedException) {
                                        //ignore
                                    } else {
                                        loadingFinished(false);
                                    }
                                }
                        );
        mCompositeDisposable.add(disposable);

    }

    private HistoryLoadingView getHistoryLoadingView() {
        // The base view type is not fixed, so only a view that is also a HistoryLoadingView
        // receives loadingFinished.
        if (baseView != null && baseView instanceof HistoryLoadingView) {
            return (HistoryLoadingView) baseView;
        } else {
            return null;
        }
    }

    private void loadingFinished(boolean success) {
        if (getHistoryLoadingView() != null) {
            getHistoryLoadingView().loadingFinished(success);
        }
    }

}
