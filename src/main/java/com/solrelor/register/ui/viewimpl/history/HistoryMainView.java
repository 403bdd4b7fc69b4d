/*
 * View contract for the history screen. It shows the main list, or a receipt detail by document id
 * with an optional DocumentDetailView listener, and shows or hides the finalize screen with a
 * FinalizeReceiptView listener.
 */
package com.solrelor.register.ui.viewimpl.history;

import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.viewimpl.DocumentDetailView;
import com.solrelor.register.ui.viewimpl.bill.FinalizeReceiptView;
import com.privevex.common.ui.viewimpl.BaseView;

public interface HistoryMainView extends BaseView {

    void showMainHistory();

    void showDetailReceipt(long documentId);

    void showDetailReceipt(long documentId, DocumentDetailView.OnShowFinalizeListener listener);

    void showFinalize(Document document, FinalizeReceiptView.OnHideFinalizeListener listener);

    void hideFinalize();
}
