/*
 * A label-and-value row used for each VAT line in the subtotal view. It overrides both default
 * appearance hooks of TwoLineHorizontalTextView so that hint and text share the same subtotal-item
 * style. The constructors only forward to the parent's.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class VatTwoLineHorizontalTextView extends TwoLineHorizontalTextView {
    public VatTwoLineHorizontalTextView(Context context) {
        super(context, null);
    }

    public VatTwoLineHorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public VatTwoLineHorizontalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getDefaultHintAppearance() {
        return R.style.App_TextView_CurrentReceipt_SubtotalItem;
    }

    @Override
    protected int getDefaultTextAppearance() {
        return R.style.App_TextView_CurrentReceipt_SubtotalItem;
    }
}
