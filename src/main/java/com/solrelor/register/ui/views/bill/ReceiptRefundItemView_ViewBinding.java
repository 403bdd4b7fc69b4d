/*
 * Looks up each required child view of a ReceiptRefundItemView by id and assigns it to the
 * matching field, then clears those fields again on unbind. Unbind works once, because the stored
 * target is nulled.
 */
package com.solrelor.register.ui.views.bill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.counter.CounterBox;
import com.solrelor.register.ui.views.input.MarkingDataCompositeView;
import com.solrelor.register.ui.views.input.ThreeLineVerticalTextView;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class ReceiptRefundItemView_ViewBinding implements Unbinder {

    private ReceiptRefundItemView target;

    /**
     * Uses the target as its own source, so ids are searched in the inflated row.
     */
    public ReceiptRefundItemView_ViewBinding(ReceiptRefundItemView target) {
        this(target, target);
    }

    public ReceiptRefundItemView_ViewBinding(ReceiptRefundItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing or has another type, so the layout must
        // contain all nine views.
        target.mViewTitlePriceVat = Utils.findRequiredViewAsType(source, R.id.viewTitlePrice, "field 'mViewTitlePriceVat'", ThreeLineVerticalTextView.class);
        target.mViewVarietyCountVatAmount = Utils.findRequiredViewAsType(source, R.id.viewVarietyCount, "field 'mViewVarietyCountVatAmount'", ThreeLineVerticalTextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
        target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ViewGroup.class);
        target.mLayoutCounter = Utils.findRequiredViewAsType(source, R.id.layout_counter, "field 'mLayoutCounter'", ViewGroup.class);
        target.mCounterView = Utils.findRequiredViewAsType(source, R.id.counter_view, "field 'mCounterView'", CounterBox.class);
        target.mCounterTailView = Utils.findRequiredViewAsType(source, R.id.counter_tail_view, "field 'mCounterTailView'", CustomFontTextView.class);
        target.mFractionalCounterEdit = Utils.findRequiredViewAsType(source, R.id.fractional_counter_edit,
                "field 'mFractionalCounterEdit'", CustomFontEditText.class);
        target.mMarkingDataView = Utils.findRequiredViewAsType(source, R.id.marking_data_composite_view,
                "field 'mMarkingDataView'", MarkingDataCompositeView.class);
    }

    @Override
    public void unbind() {
        ReceiptRefundItemView target = this.target;
        // A second call throws because the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the row meets null.
        target.mViewTitlePriceVat = null;
        target.mViewVarietyCountVatAmount = null;
        target.mCheckBox = null;
        target.mLayoutRoot = null;
        target.mLayoutCounter = null;
        target.mCounterView = null;
        target.mCounterTailView = null;
        target.mFractionalCounterEdit = null;
        target.mMarkingDataView = null;
    }
}
