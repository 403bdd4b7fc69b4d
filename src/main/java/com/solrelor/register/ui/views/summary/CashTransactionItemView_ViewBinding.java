/*
 * Connects CashTransactionItemView's two text fields to the views with matching ids and later
 * clears them. The one-argument constructor uses the item view as both target and source, because
 * its layout is inflated into itself.
 */
package com.solrelor.register.ui.views.summary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CashTransactionItemView_ViewBinding implements Unbinder {
    private CashTransactionItemView target;

    public CashTransactionItemView_ViewBinding(CashTransactionItemView target) {
        this(target, target);
    }

    public CashTransactionItemView_ViewBinding(CashTransactionItemView target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a CustomFontTextView; the quoted text
        // names the field in that error.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", CustomFontTextView.class);
        target.sumView = Utils.findRequiredViewAsType(source, R.id.sum_view, "field 'sumView'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        CashTransactionItemView target = this.target;
        // A second unbind fails with an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameView = null;
        target.sumView = null;
    }
}
