/*
 * Presents one history row. When the view is attached, it loads the row's product description on
 * an io thread and shows it on the main thread; on a mobile device nothing is loaded. The pending
 * load is kept in a CompositeDisposable, which detachView clears, so a result that arrives after
 * detach is not delivered.
 */
package com.solrelor.register.ui.presenters.history.history;

import com.solrelor.register.components.history.HistoryItemData;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.viewimpl.history.DocumentShortView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class HistoryItemPresenter extends BasePresenter<DocumentShortView> {

    public static final boolean SHOW_RED_FISCAL = false;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public HistoryItemPresenter() {
    }

    public void onFirstViewAttached(DocumentShortView view, HistoryItemData historyItemData) {
        super.attachView(view);

        if (Util.isMobile()) {
            return;
        }
        compositeDisposable.add(Single.fromCallable(() -> {
                    // Off tablets the description is set to an empty string without a query. The
                    // text is written into the HistoryItemData passed in, so that same object
                    // carries it afterwards.
                    historyItemData.setProductDescription(Util.isTablet() ? Documents.getProductList(historyItemData.getDocumentHash()) : "");
                    return historyItemData;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadedHistoryItemData -> {
                    // The view may already be gone by the time the load finishes, so it is checked
                    // again here instead of relying on the attach earlier.
                    if (baseView != null) {
                        baseView.showProductDescription(loadedHistoryItemData.getProductDescription());
                    }
                }, throwable -> AppLogger.error("error loading history item description")));
    }

    @Override
    public void detachView() {
        super.detachView();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }


}
