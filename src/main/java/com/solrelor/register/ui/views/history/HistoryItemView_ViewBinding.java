/*
 * Finds each child view of a HistoryItemView by resource id and assigns it to the matching field,
 * all from one search root. On unbind it sets every one of those fields back to null. Lookups run
 * in order, so a missing id stops binding at that field, and later fields stay unassigned. Unbind
 * clears the target reference first, so a binder can be unbound only once.
 */
package com.solrelor.register.ui.views.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.ShadedPriceTextView;

public class HistoryItemView_ViewBinding implements Unbinder {
    private HistoryItemView target;

    @UiThread
    public HistoryItemView_ViewBinding(HistoryItemView target) {
        // With one argument, the item view itself is the root searched for all ids.
        this(target, target);
    }

    @UiThread
    public HistoryItemView_ViewBinding(HistoryItemView target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the given field if the id is absent or its view
        // has another type.
        target.mHeaderDateView = Utils.findRequiredViewAsType(source, R.id.header_date_view, "field 'mHeaderDateView'", CustomFontTextView.class);
        target.mHeaderDepositView = Utils.findRequiredViewAsType(source, R.id.header_deposit_view, "field 'mHeaderDepositView'", ShadedPriceTextView.class);
        target.mHeaderAmountView = Utils.findRequiredViewAsType(source, R.id.header_amount_view, "field 'mHeaderAmountView'", ShadedPriceTextView.class);
        target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
        target.mDocumentDateView = Utils.findRequiredViewAsType(source, R.id.document_date_view, "field 'mDocumentDateView'", CustomFontTextView.class);
        target.mImgView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImgView'", ImageView.class);
        target.mDocumentTypeView = Utils.findRequiredViewAsType(source, R.id.document_type_view, "field 'mDocumentTypeView'", CustomFontTextView.class);
        target.mDocumentNumberView = Utils.findRequiredViewAsType(source, R.id.document_number_view, "field 'mDocumentNumberView'", CustomFontTextView.class);
        target.mDocumentDescriptionView = Utils.findRequiredViewAsType(source, R.id.document_description_view, "field 'mDocumentDescriptionView'", CustomFontTextView.class);
        target.mDocumentAddAmountView = Utils.findRequiredViewAsType(source, R.id.document_add_amount_view, "field 'mDocumentAddAmountView'", ShadedPriceTextView.class);
        target.mDocumentAmountView = Utils.findRequiredViewAsType(source, R.id.document_amount_view, "field 'mDocumentAmountView'", ShadedPriceTextView.class);
        target.mLayoutDocument = Utils.findRequiredViewAsType(source, R.id.layout_document, "field 'mLayoutDocument'", CardView.class);
        // A plain lookup with no type check, since this field is a View.
        target.mDocumentFiscalView = Utils.findRequiredView(source, R.id.document_fiscal_view, "field 'mDocumentFiscalView'");
    }

    @Override
    public void unbind() {
        HistoryItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared first, a repeated unbind throws at the check above instead of
        // clearing the fields again.
        this.target = null;

        // Every field bound in the constructor is set to null here, so the item view keeps no
        // references to its children.
        target.mHeaderDateView = null;
        target.mHeaderDepositView = null;
        target.mHeaderAmountView = null;
        target.mLayoutHeader = null;
        target.mDocumentDateView = null;
        target.mImgView = null;
        target.mDocumentTypeView = null;
        target.mDocumentNumberView = null;
        target.mDocumentDescriptionView = null;
        target.mDocumentAddAmountView = null;
        target.mDocumentAmountView = null;
        target.mLayoutDocument = null;
        target.mDocumentFiscalView = null;
    }
}
