/*
 * Drives the main history screen. It remembers the receipt chosen last. On tablets it hands the
 * detail view a listener that opens the finalize panel for that receipt, and it records whether
 * that panel is open so it can close the panel when another receipt is chosen.
 */
package com.solrelor.register.ui.presenters.history;

import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.viewimpl.DocumentDetailView;
import com.solrelor.register.ui.viewimpl.bill.FinalizeReceiptView;
import com.solrelor.register.ui.viewimpl.history.HistoryMainView;
import com.privevex.common.ui.presenter.BasePresenter;

public class HistoryMainPresenter extends BasePresenter<HistoryMainView> {
    private long currentHash;
    private boolean finalizedVisible;

    private boolean tablet;

    public void onFirstViewAttach(HistoryMainView view, boolean tablet) {
        attachView(view);
        // tablet is set after attaching, so calls made during attachView still see its old value.
        this.tablet = tablet;
        view.showMainHistory();
    }

    public void onShowReceiptEvent(long documentHash) {
        currentHash = documentHash;
        // Closes an open finalize panel before the new receipt is shown, so the panel never
        // belongs to an earlier receipt.
        if (finalizedVisible) {
            hideFinalizable();
        }
        if (baseView == null) return;

        if (tablet) {
            baseView.showDetailReceipt(documentHash, getShowFinalizeListener());
        } else {
            baseView.showDetailReceipt(documentHash);
        }
    }

    private DocumentDetailView.OnShowFinalizeListener getShowFinalizeListener() {
        // Reads currentHash when the listener runs, not when it is made, so the panel opens for
        // the receipt chosen last.
        return () -> {
            if (baseView != null) {
                baseView.showFinalize(Documents.getByDocumentHash(currentHash), getHideFinalizeListener());
                finalizedVisible = true;
            }
        };
    }

    private FinalizeReceiptView.OnHideFinalizeListener getHideFinalizeListener() {
        return () -> hideFinalizable();
    }

    private void hideFinalizable() {
        if (baseView != null) {
            baseView.hideFinalize();
            finalizedVisible = false;
        }
    }

}
