/*
 * Binds HistoryDocumentDetailDialog's historyDocumentDetailView field to the view with id
 * view_history_document_detail found under source, and clears the field again on unbind.
 */
package com.solrelor.register.ui.pages.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.payment_detail.HistoryDocumentDetailView;

public class HistoryDocumentDetailDialog_ViewBinding implements Unbinder {
    private HistoryDocumentDetailDialog target;

    public HistoryDocumentDetailDialog_ViewBinding(HistoryDocumentDetailDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, and the quoted
        // text names the field in that error.
        target.historyDocumentDetailView = Utils.findRequiredViewAsType(source, R.id.view_history_document_detail, "field 'historyDocumentDetailView'", HistoryDocumentDetailView.class);
    }

    @Override
    public void unbind() {
        HistoryDocumentDetailDialog target = this.target;
        // unbind works once, and a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.historyDocumentDetailView = null;
    }
}
