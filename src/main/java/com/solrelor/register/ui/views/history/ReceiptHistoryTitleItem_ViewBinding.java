/*
 * Finds the date, deposit and amount text views of a ReceiptHistoryTitleItem by resource id and
 * assigns them to its fields. On unbind it sets them to null. The target is cleared first, so a
 * second unbind throws instead of running again.
 */
package com.solrelor.register.ui.views.history;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ReceiptHistoryTitleItem_ViewBinding implements Unbinder {
    private ReceiptHistoryTitleItem target;

    @UiThread
    public ReceiptHistoryTitleItem_ViewBinding(ReceiptHistoryTitleItem target) {
        // With one argument, the title row is both the target and the root that is searched.
        this(target, target);
    }

    @UiThread
    public ReceiptHistoryTitleItem_ViewBinding(ReceiptHistoryTitleItem target, View source) {
        this.target = target;

        // Each lookup fails with an error naming its field if the id is absent or the view is not
        // a CustomFontTextView. Fields after a failed one are not assigned.
        target.mDateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'mDateView'", CustomFontTextView.class);
        target.mDepositView = Utils.findRequiredViewAsType(source, R.id.depositView, "field 'mDepositView'", CustomFontTextView.class);
        target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'mAmountView'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        ReceiptHistoryTitleItem target = this.target;
        // This check makes unbind usable only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDateView = null;
        target.mDepositView = null;
        target.mAmountView = null;
    }
}
