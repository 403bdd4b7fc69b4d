/*
 * Wires HistoryMainFragment's view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The root layout is required, and the detail view, detail frame and
 * finalize frame may be absent, leaving those fields null. Once unbound, the binding refuses a
 * second unbind.
 */
package com.solrelor.register.ui.pages.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.payment_detail.HistoryDocumentDetailView;

public class HistoryMainFragment_ViewBinding implements Unbinder {
    private HistoryMainFragment target;

    @UiThread
    public HistoryMainFragment_ViewBinding(HistoryMainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the root layout is missing or of the wrong type; the
        // optional lookups below leave null instead.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'rootLayout'", LinearLayout.class);
        target.historyDetailView = Utils.findOptionalViewAsType(source, R.id.view_history_document_detail, "field 'historyDetailView'", HistoryDocumentDetailView.class);
        target.detailFrame = Utils.findOptionalViewAsType(source, R.id.fl_fr_history_main_detail_frame, "field 'detailFrame'", FrameLayout.class);
        target.finalizeDocumentFrame = Utils.findOptionalViewAsType(source, R.id.fl_fr_history_main_receipt_settings, "field 'finalizeDocumentFrame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryMainFragment target = this.target;
        // Clearing target first makes a second unbind fail fast, not run silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.historyDetailView = null;
        target.detailFrame = null;
        target.finalizeDocumentFrame = null;
    }
}
